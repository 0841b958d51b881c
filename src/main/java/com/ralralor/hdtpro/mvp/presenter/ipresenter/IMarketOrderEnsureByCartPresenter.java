package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByCartView;

/**
 * Order creation from the cart takes the comma-joined item keys and other values as given strings.
 */
public interface IMarketOrderEnsureByCartPresenter extends MvpPresenter<MarketOrderEnsureByCartView> {

    void getDefaultReceiveAddress(String userId);

    void getYunFei(String userid,String shipName,String saId,String selectedCartItemKeyList,String fullCut);

    void getPersonJiFen(String userId);

    void makeOrderByCart(String userid,String selectedCartItemKeyList, String saId,
                         String shipName,String payCreditCount,String fullCut,String buyerRemark);

    /**
     * Takes the order id, pay name, address id and user id as strings.
     */
    void afterJiFenPaySubmitPayInfo(String OrderId,String payName,String saId,String userid);

}
