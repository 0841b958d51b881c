package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpListView;

/**
 * The help list request takes quesType, pageIndex and pageSize as Strings.
 */
public interface IPlatFormHelpListPresenter extends MvpPresenter<PlatFormHelpListView> {
    void getHelpList(String quesType, String pageIndex, String pageSize);
}
