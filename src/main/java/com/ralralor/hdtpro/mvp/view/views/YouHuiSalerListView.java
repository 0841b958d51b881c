/*
 * Combines two requests on top of MvpLceView: a YouHui saler list fetch, answered by a list of
 * SalerItem, an empty callback or an error message, and a filter-kind fetch, answered by
 * FilterKindItem lists or an error message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;

import java.util.List;

/**
 * 优惠商家列表界面的view
 */

public interface YouHuiSalerListView extends MvpLceView {
    void getYouHuiSalerList();

    void onGetYouHuiSalerListSuccess(List<SalerItem> youHuiSalerItems);

    /**
     * Takes no arguments, so the empty case is reported apart from the list-carrying success
     * callback.
     */
    void onGetYouHuiSalerListEmpty();

    void onGetYouHuiSalerListError(String msg);

    void getSalerFilterKind();

    /**
     * All four filter lists arrive in one call, and allSecondKindList is the only nested one.
     */
    void onGetSalerFilterKindSuccess(List<FilterKindItem> fatherKindList,
                                     List<List<FilterKindItem>> allSecondKindList,
                                     List<FilterKindItem> quXianFilterKindList,
                                     List<FilterKindItem> orderFilterKindList);

    void onGetSalerFilterKindError(String msg);
}
