package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RecommendToFriendView;

/**
 * All three requests take the user id String as their only argument.
 */
public interface IRecommendToFriendPresenter extends MvpPresenter<RecommendToFriendView> {
    void getShareInfoToOtherPlatForm(String userId);

    void getShareInfoShortMsg(String UserId);

    void getMyErWeiMa(String userId);
}
