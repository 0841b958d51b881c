package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceView;

public interface ISysAnnouncePresenter extends MvpPresenter<SysAnnounceView> {
    /**
     * Paging takes Type and pageIndex but, unlike the sibling lists, no Year.
     */
    void getSysAnnounce(String Type, String pageIndex);
}
