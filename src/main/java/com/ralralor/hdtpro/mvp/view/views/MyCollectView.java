/*
 * Declares getMyCollect, whose success delivers a list of SalerItem and whose error delivers a
 * message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SalerItem;

import java.util.List;

public interface MyCollectView extends MvpLceView {

    void getMyCollect();

    void onGetMyCollectSuccess(List<SalerItem> salerList);

    void onGetMyCollectError(String errorMessage);
}
