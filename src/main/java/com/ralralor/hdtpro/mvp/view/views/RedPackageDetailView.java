package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.RedPackageDetailListItem;

import java.util.List;

public interface RedPackageDetailView extends MvpLceView {

    void getRedPackageDetail();

    /**
     * Money and success count arrive as Strings. isCanReGet is the only typed flag passed.
     */
    void onGetRedPackageDetailSuccess(List<RedPackageDetailListItem> redPackageDetailList,
                                      String packageMoney,
                                      String successCount,
                                      boolean isCanReGet);

    void onGetRedPackageDetailError(String errorMessage);

}
