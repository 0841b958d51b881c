/*
 * Declares one submission for SeekHelpFromDianXiaoErAskView that carries a title, content and the
 * current user as Strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErAskView;

public interface ISeekHelpFromDianXiaoErQuesSubmitPresenter extends MvpPresenter<SeekHelpFromDianXiaoErAskView> {
    void submitQues(String Title,String content,String currentUser);
}
