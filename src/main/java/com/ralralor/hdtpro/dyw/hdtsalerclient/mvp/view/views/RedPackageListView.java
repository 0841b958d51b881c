/*
 * Pairs getRedPackageList with callbacks that deliver either a list of RedPackageListItem or a
 * String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.RedPackageListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface RedPackageListView extends MvpLceView {
    public void onGetRedPackageListSuccess(List<RedPackageListItem> redPackageListItems);
    public void onGetRedPackageListError(String error);
    public void getRedPackageList();
}
