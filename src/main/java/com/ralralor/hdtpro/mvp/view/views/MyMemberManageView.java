package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface MyMemberManageView extends MvpLceView {

    void getMyMemberSitu();

    /**
     * All eight counts and earnings are Strings in a fixed order. Swapping two of them still
     * compiles, so keep callers and implementations in step.
     */
    void onGetMyMemberSituSuccess(String allMemNum,
                                  String allMemBene,
                                  String firLMemNum,
                                  String firLMemBene,
                                  String secLMemNum,
                                  String secLMemBene,
                                  String thirLMemNum,
                                  String thirdLMemBene);

    void onGetMyMemberSituError(String errorMessage);
}
