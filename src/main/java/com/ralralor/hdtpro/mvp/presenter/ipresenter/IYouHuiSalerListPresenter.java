package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.YouHuiSalerListView;

public interface IYouHuiSalerListPresenter extends MvpPresenter<YouHuiSalerListView> {
    /**
     * Takes nine positional Strings: filters, sort rule, coordinates, keyword and page.
     */
    void getYouHuiSalerList(String currentCityId,String cityIdFilter,String salerKindFilter,String sortRule,String userName,String gpsx,String gpsy,String keyword,String pageIndex);

    void getSalerFilterKind(String cityPId);
}
