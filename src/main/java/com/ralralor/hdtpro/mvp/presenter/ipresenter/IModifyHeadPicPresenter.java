package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyHeadPicView;

import java.io.File;

/**
 * Uploads a single file together with the user id string.
 */
public interface IModifyHeadPicPresenter extends MvpPresenter<ModifyHeadPicView> {

    void uploadHeadPic(String userId, File headPicFile);

}
