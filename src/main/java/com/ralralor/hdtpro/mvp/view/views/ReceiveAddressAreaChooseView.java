/*
 * Declares getArea, answered by a list of ReceiveAddressAreaItem on success or a message on error.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;

import java.util.List;

public interface ReceiveAddressAreaChooseView extends MvpLceView {

    void getArea();

    void onGetAreaSuccess(List<ReceiveAddressAreaItem> areaList);

    void onGetAreaError(String errorMessage);
}
