package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByBuyNowView;

/**
 * Order creation from a single item takes pid and num directly rather than cart ids.
 */
public interface IMarketOrderEnsureByBuyNowPresenter extends MvpPresenter<MarketOrderEnsureByBuyNowView> {

    void getDefaultReceiveAddress(String userId);

    void getDefaultPeiSongWay();

    /**
     * Freight lookup needs the user id, delivery way, address id, item keys and fullCut.
     */
    void getYunFei(String userid,String shipName,String saId,String selectedCartItemKeyList,String fullCut);

    void getPersonJiFen(String userId);

    void makeOrderByBuyNow(String userid,String pid,String num, String saId,
                           String shipName,String payCreditCount,String fullCut,String buyerRemark);

}
