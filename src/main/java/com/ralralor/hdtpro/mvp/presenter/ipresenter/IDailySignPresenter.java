/*
 * Presenter contract for DailySignView covering a user's JiFen total, monthly sign-in info, a
 * one-day check and signing in.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.DailySignView;

public interface IDailySignPresenter extends MvpPresenter<DailySignView> {

    void getSignInTotalJiFenValue(String userId);

    void getOneMonthSignInInfo(String userId,String year,String month);

    /**
     * Takes the date as one yearMonthDate string, whereas getOneMonthSignInInfo takes year and
     * month separately.
     */
    void checkOneDayIsSignIn(String userId,String yearMonthDate);

    void doSignIn(String userId,String yearMonthDate);

}
