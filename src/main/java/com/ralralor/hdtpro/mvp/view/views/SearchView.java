/*
 * Declares three requests, hot searches as plain Strings, search history as SearchHisItem values,
 * and deleteSearchHisByUserId, each with its own success and error callbacks, though the hot
 * search and history callbacks lack the on prefix.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;

import java.util.List;

public interface SearchView extends MvpLceView {

    void getHotSearch();

    void getHotSearchError(String message);

    void getHotSearchSuccess(List<String> hotSearcList);

    void getSearchHis();

    void getSearchHisSuccess(List<SearchHisItem> mAllHistory);

    void getSearchHisError(String message);

    void deleteSearchHisByUserId();

    void onDeleteSearchHisError(String errorMessage);

    void onDeleteSearcHisSuccess();
}
