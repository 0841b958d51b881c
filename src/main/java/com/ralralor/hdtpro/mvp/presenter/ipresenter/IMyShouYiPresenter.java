package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyShouYiView;

/**
 * Presenter for MyShouYiView. The request is keyed by the user id.
 */
public interface IMyShouYiPresenter extends MvpPresenter<MyShouYiView>{
    void getMyShouYi(String userId);
}
