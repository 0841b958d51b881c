/*
 * Declares three separate share lookups, each with its own success and error callback: a
 * SharePlatFormInfo for other platforms, a short message String, and an ErWeiMa URL String.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SharePlatFormInfo;

public interface RecommendToFriendView extends MvpLceView {

    void getShareInfoToOtherPlatForm();

    void onGetShareInfoToOtherPlatFormSuccess(SharePlatFormInfo info);

    void onGetShareInfoToOtherPlatFormError(String errorMessage);

    void getShareShortMsgInfo();

    void onGetShareShortMsgInfoSuccess(String shortMsg);

    void onGetShareShortMsgInfoError(String errorMessage);

    void getMyErWeiMa();

    void onGetMyErWeiMaSuccess(String erWeiMaUrl);

    void onGetMyErWeiMaError(String errorMessage);
}
