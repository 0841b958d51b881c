/*
 * Contract between the home view and its presenter. Every argument is text, including paging
 * numbers, so callers format numbers before calling.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.IndexView;

public interface IIndexPresenter extends MvpPresenter<IndexView> {
    void getBannerAndSalerKind();

    /**
     * Takes the same ten filters as ISalerListPresenter.getSalerList, in the same order.
     */
    void getRecommendSaler(String pageIndex, String pageSize, String classType, String secondClassType, String district, String range, String city, String baiduPosition, String orderType, String keyWords);

    void getCurDayIsSign(String userId, String dateStr);

    void signInCurDay(String userId, String dateStr);

    void isBussiness(String userId);
}
