package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardAskView;

/**
 * Question submission carries title, content, creator key and type id, all as Strings.
 */
public interface IWenDaCardAskPresenter extends MvpPresenter<WenDaCardAskView> {
    void submitQuestion(String title,String content,String createUserKey,String typeId);
}
