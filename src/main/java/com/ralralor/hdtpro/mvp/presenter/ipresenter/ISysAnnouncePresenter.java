package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceView;

public interface ISysAnnouncePresenter extends MvpPresenter<SysAnnounceView> {
    /**
     * Paging takes pageIndex and pageSize but, unlike the sibling lists, no user id.
     */
    void getSysAnnounce(String pageIndex, String pageSize);
}
