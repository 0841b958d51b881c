/*
 * Declares two list requests: getOtherFanLiList returns OtherFanLiItem values with a totalFanLi
 * String, while the success callback for getSignInFanLiList carries no data.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.OtherFanLiItem;

import java.util.List;

public interface OtherFanliView extends MvpLceView {

    void getOtherFanLiList();

    void onGetOtherFanLiListSuccess(List<OtherFanLiItem> otherFanLis,String totalFanLi);

    void onGetOtherFanLiListError(String errorMessage);

    void getSignInFanLiList();

    void onGetSignInFanLiListSuccess();

    void onGetSignInFanLiListError(String errorMessage);
}
