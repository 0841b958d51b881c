/*
 * Extends MvpLceView with getTiXianList, answered either by a list of TiXianListItem or by an
 * error message string.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.TiXianListItem;

import java.util.List;

/**
 * 提现历史列表的view
 */

public interface TiXianListView extends MvpLceView{
    void getTiXianList();

    void onGetTiXianListSuccess(List<TiXianListItem> tiXianListItems);

    void onGetTiXianListError(String msg);
}
