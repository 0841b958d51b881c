/*
 * Extends MvpLceView with a list fetch whose success callback receives a list of
 * WenDaCardQuesAndAnsItem, the same type the detail view uses.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;

import java.util.List;

/**
 * 问答专用的view
 */

public interface WenDaCardListView extends MvpLceView {
    void getWenDaCardList();

    void onGetWenDaCardListSuccess(List<WenDaCardQuesAndAnsItem> wenDaCardQuesAndAnsItems);

    void onGetWenDaCardListError(String msg);
}
