package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;

import java.util.List;

public interface RedPackageListView extends MvpLceView {

    void getRedPackageList();

    void onGetRedPackageListSuccess(String money,List<RedPackageItem> redPackageList);

    void onGetRedPackageListError(String errorMessage);

    /**
     * The empty case has its own callback, apart from error.
     */
    void onGetRedPackageListEmpty();

    void grabRedPackage();

    /**
     * payType is an int here, while MarketOrderPayView passes MarketPayType objects.
     */
    void onGrabRedPackageSuccess(String money, int payType);

    void onGrabRedPackageError(String errorMessage);


}
