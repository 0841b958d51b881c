package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RedPackageDetailListItem;

import java.util.List;

public interface RedPackageDetailView extends MvpLceView {

    void getRedPackageDetail();

    /**
     * Grabbed count and total money arrive as Strings. isFinsih is the only typed flag passed.
     */
    void onGetRedPackageDetailSuccess(List<RedPackageDetailListItem> detailListItemList,
                                      String hasGrabNum,
                                      String totalMoney,
                                      boolean isFinsih);

    void onGetRedPackageDetailError(String errorMessage);

}
