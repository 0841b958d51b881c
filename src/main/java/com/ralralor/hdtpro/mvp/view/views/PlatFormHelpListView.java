/*
 * Declares getHelpList, answered with a list of PlatFormHelpListItem on success or an error
 * message otherwise.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpListItem;

import java.util.List;

public interface PlatFormHelpListView extends MvpLceView {

    void getHelpList();

    void onGetHelpListSuccess(List<PlatFormHelpListItem> helpList);

    void onGetHelpListError(String errorMessage);
}
