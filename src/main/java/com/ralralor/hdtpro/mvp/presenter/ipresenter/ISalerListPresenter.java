/*
 * Contract for the merchant list presenter; filter options are asked for per city.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SalerListView;

public interface ISalerListPresenter extends MvpPresenter<SalerListView> {
    void getSalerFilterKind(String city);

    /**
     * Paging and filter values are all strings, and range sits between district and city.
     */
    void getSalerList(String pageIndex, String pageSize, String classType, String secondClassType, String district, String range, String city, String baiduPosition, String orderType, String keyWords);
}
