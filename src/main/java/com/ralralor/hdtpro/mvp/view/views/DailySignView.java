/*
 * View contract for daily sign-in. Four request methods, each with a success and an error
 * callback, cover total points, this month's sign records, whether a day is signed, and signing
 * in.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SignInRecordItem;

import java.util.List;

public interface DailySignView extends MvpLceView {

    /**
     * 获取用户总积分
     */
    void getSignInTotalJiFen();
    void onGetSignInTotalJiFenSuccess(String totalJiFen);
    void onGetSignInTotalJiFenError(String msg);

    /**
     * 获取当月的签到情况
     */
    void getCurMonthSignInfo();
    void onGetCurMonthSignInfoSuccess(List<SignInRecordItem> signInRecordItems);
    void onGetCurMonthSignInfoError(String msg);

    /**
     * 检测一天是否已经签到
     */
    void checkOneDayIsSign();
    void onCheckOneDayIsSignSuccess(boolean hasSign);
    void onCheckOneDayIsSignError(String msg);

    /**
     * 进行签到
     */
    void doSignIn();
    /**
     * The success callback carries the points awarded as a double.
     */
    void onDoSignInSuccess(double jf);
    void onDoSignInError(String msg);
}
