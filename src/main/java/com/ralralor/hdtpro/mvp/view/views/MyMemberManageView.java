package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MyMemberManageView extends MvpLceView {

    void getMyMemberSitu();

    /**
     * All eight counts are Strings in a fixed order. Swapping two of them still compiles, so keep
     * callers and implementations in step.
     */
    void onGetMyMemberSituSuccess(String firstCount,
                                  String secondCount,
                                  String totalCount,
                                  String vipCount,
                                  String nonVipCount,
                                  String freezedCount,
                                  String monthCount,
                                  String dayCount);

    void onGetMyMemberSituError(String errorMessage);
}
