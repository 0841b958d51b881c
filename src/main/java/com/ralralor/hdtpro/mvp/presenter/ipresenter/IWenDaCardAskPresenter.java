package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardAskView;

/**
 * Question submission carries title, detail, question type and user id, all as Strings.
 */
public interface IWenDaCardAskPresenter extends MvpPresenter<WenDaCardAskView> {
    void submitQuestion(String questionTitle,String questionDetail,String questionType,String userId);
}
