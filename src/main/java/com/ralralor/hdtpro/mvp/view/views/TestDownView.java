/*
 * Extends MvpLceView with a downPic trigger whose success callback gets a list of File, or an
 * error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

import java.io.File;
import java.util.List;

public interface TestDownView extends MvpLceView{
    void downPic();

    void onDownPicSuccess(List<File> files);

    void onDownPicError(String msg);
}
