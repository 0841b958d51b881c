/*
 * Extends MvpLceView with a list fetch whose outcome comes back either as a list of
 * SeekHelpFromDianXiaoErListItem or as an error message string.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErListItem;

import java.util.List;

/**
 * 求助点小二列表的view
 */

public interface SeekHelpFromDianXiaoErListView extends MvpLceView {
    void getQuesOfDianXiaoErList();

    void onGetQuesOfDianXiaoErListSuccess(List<SeekHelpFromDianXiaoErListItem> quesList);

    void onGetQuesOfDianXiaoErListError(String msg);
}
