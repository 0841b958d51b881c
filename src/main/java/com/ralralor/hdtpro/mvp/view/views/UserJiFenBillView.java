/*
 * Extends MvpLceView with a bill list fetch whose success callback carries a total point string
 * alongside the list of MyJiFenItem.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;

import java.util.List;

/**
 * 积分账单的view
 */

public interface UserJiFenBillView extends MvpLceView {
    void getUseJiFenBillList();

    void onGetUseJiFenBillListSuccess(String totalPoint, List<MyJiFenItem> myJiFenItemList);

    void onGetUseJiFenBillListError(String msg);
}
