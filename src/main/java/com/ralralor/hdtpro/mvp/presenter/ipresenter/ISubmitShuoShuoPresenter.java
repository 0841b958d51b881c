/*
 * Declares one submission for SubmitShuoShuoView that carries text, the current user and a List of
 * java.io.File images.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SubmitShuoShuoView;

import java.io.File;
import java.util.List;

public interface ISubmitShuoShuoPresenter extends MvpPresenter<SubmitShuoShuoView> {
    void submitShuoShuo(String text,String currentUser,List<File> imgFiles);
}
