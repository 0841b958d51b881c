package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpListView;

/**
 * The help list request follows the shared Type, Year and pageIndex String pattern.
 */
public interface IPlatFormHelpListPresenter extends MvpPresenter<PlatFormHelpListView> {
    void getHelpList(String Type, String Year, String pageIndex);
}
