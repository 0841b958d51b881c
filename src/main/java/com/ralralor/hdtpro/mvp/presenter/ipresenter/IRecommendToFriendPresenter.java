package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RecommendToFriendView;

/**
 * All three requests take the same Url String as their only argument.
 */
public interface IRecommendToFriendPresenter extends MvpPresenter<RecommendToFriendView> {
    void getShareInfoToOtherPlatForm(String Url);

    void getShareInfoShortMsg(String Url);

    void getMyErWeiMa(String Url);
}
