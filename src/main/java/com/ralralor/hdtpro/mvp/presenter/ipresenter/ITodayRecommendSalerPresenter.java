/*
 * Contract for the today-recommend presenter; it shares getSalerFilterKind with the merchant list
 * contract.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.TodayRecommendSalerView;

public interface ITodayRecommendSalerPresenter extends MvpPresenter<TodayRecommendSalerView> {
    void getSalerFilterKind(String city);

    /**
     * The order differs from getSalerList: time comes first, City precedes District and there is
     * no range, so that call's argument order cannot be reused.
     */
    void getTodayRecommendSalerList(String time, String PageIndex, String PageSize, String ClassType, String SecondClassType, String City, String District, String BaiduPostion, String OrderType, String KeyWords);
}
