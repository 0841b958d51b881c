/*
 * Declares getSalerList, answered by SalerItem values, an error or a separate empty callback, and
 * getSalerFilterKind, whose success passes four filter lists.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;

import java.util.List;

public interface SalerListView extends MvpLceView {

    void getSalerList();

    void onGetSalerListSuccess(List<SalerItem> salers);

    void onGetSalerListError(String errorMessage);

    void onGetSalerListEmpty();

    void getSalerFilterKind();

    /**
     * tuijianItems is a list of lists, unlike the three flat FilterKindItem lists beside it.
     */
    void onGetSalerFilterKindSuccess(List<FilterKindItem> kindItems, List<List<FilterKindItem>> tuijianItems,List<FilterKindItem> orderItems,List<FilterKindItem> areaItems);

    void onGetSalerFilterKindError(String errorMessage);
}
