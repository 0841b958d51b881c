package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByBuyNowView;

/**
 * Order creation from a single item takes specIds and goodsCount directly rather than cart ids.
 */
public interface IMarketOrderEnsureByBuyNowPresenter extends MvpPresenter<MarketOrderEnsureByBuyNowView> {

    void getDefaultReceiveAddress(String userId);

    void getDefaultPeiSongWay();

    /**
     * Freight lookup needs the address and saler ids plus the three region strings.
     */
    void getYunFei(String addressId,String salerId,String state,String city,String live);

    void getPersonJiFen(String userId);

    void makeOrderByBuyNow(String userId,String addressId,String peisongWay, String remark,
                           String kindId,String specIds,String goodsCount,String payType);

}
