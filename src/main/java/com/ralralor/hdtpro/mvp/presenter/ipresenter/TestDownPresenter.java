/*
 * Declares one download request for TestDownView that takes a List of image Strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TestDownView;

import java.util.List;

public interface TestDownPresenter extends MvpPresenter<TestDownView>{
    void downPic(List<String> imgList);
}
