package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianListView;

public interface ITiXianListPresenter extends MvpPresenter<TiXianListView> {
    /**
     * Adds a fourth String, bnt, to the usual Type, Year and pageIndex parameters.
     */
    void getTiXianList(String Type, String Year, String pageIndex, String bnt);
}
