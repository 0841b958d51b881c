/*
 * Declares getRedPackageList, answered by a todayCount String with a RedPackageItem list, an
 * error, or a separate empty callback, and grabRedPackage, answered by the grabbed amount and a
 * state int or an error.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;

import java.util.List;

public interface RedPackageListView extends MvpLceView {

    void getRedPackageList();

    void onGetRedPackageListSuccess(String todayCount,List<RedPackageItem> redPackageItemList);

    void onGetRedPackageListError(String errorMessage);

    void onGetRedPackageListEmpty();

    void grabRedPackage();

    /**
     * grabMoneyState is an int here, the grab result code.
     */
    void onGrabRedPackageSuccess(String grabMoney, int grabMoneyState);

    void onGrabRedPackageError(String errorMessage);


}
