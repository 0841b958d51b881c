/*
 * Declares a paged, filtered list request and a filter kind request keyed by city for
 * YouHuiSalerListView.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.YouHuiSalerListView;

public interface IYouHuiSalerListPresenter extends MvpPresenter<YouHuiSalerListView> {
    /**
     * It takes nine Strings in fixed order: paging first, then city and position, class types,
     * district, order type and keywords.
     */
    void getYouHuiSalerList(String PageIndex,String PageSize,String City,String BaiduPostion,String ClassType,String SecondClassType,String District,String OrderType,String KeyWords);

    void getSalerFilterKind(String city);
}
