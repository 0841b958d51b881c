/*
 * Declares getReceiveAddress, answered with a ReceiveAddressItem list, plus
 * setDefaultReceiveAddress and deleteReceiveAddress, which take no argument and report only
 * success or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;

import java.util.List;

public interface ReceiveAddressManageView extends MvpLceView {

    void getReceiveAddress();

    void onGetReceiveAddressSuccess(List<ReceiveAddressItem> addressList);

    void onGetReceiveAddressError(String errorMessage);

    void setDefaultReceiveAddress();

    void onSetDefaultReceiveAddressSuccess();

    void onSetDefaultReceiveAddressError(String errorMessage);

    void deleteReceiveAddress();

    void onDeleteReceiveAddressSuccess();

    void onDeleteReceiveAddressError(String errorMessage);

}
