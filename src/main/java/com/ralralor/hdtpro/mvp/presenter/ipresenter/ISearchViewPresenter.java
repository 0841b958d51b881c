package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SearchView;

public interface ISearchViewPresenter extends MvpPresenter<SearchView> {
    void getHotSearch();

    void deleteSearchHisByUserId(String currentUserId);

    /**
     * getSearchHis is the only method here that takes an int, limit.
     */
    void getSearchHis(String userId, int limit);
}
