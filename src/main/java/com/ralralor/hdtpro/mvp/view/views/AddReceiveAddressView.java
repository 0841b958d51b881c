/*
 * View contract for saving a receive address. The same request covers adding and updating, and
 * success returns the saved address item.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;

public interface AddReceiveAddressView extends MvpLceView {

    void addOrUpdateReceiveAddress();

    void onAddOrUpdateReceiveAddressSuccess(ReceiveAddressItem addressItem);

    void onAddOrUpdateReceiveAddressError(String errorMsg);
}
