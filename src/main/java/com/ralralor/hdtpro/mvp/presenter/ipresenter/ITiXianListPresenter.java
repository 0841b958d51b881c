package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianListView;

public interface ITiXianListPresenter extends MvpPresenter<TiXianListView> {
    /**
     * Adds a second String, type, to the usual userId, pageIndex and pageSize parameters.
     */
    void getTiXianList(String userId, String type, String pageIndex, String pageSize);
}
