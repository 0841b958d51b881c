/*
 * Presenter contract for MarketOrderEnsureView covering the default address and PeiSong way,
 * freight, personal JiFen, and order creation from the cart.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureView;

public interface IMarketOrderEnsurePresenter extends MvpPresenter<MarketOrderEnsureView> {

    void getDefaultReceiveAddress(String userId);

    void getDefaultPeiSongWay();

    void getYunFei(String userid,String shipName,String saId,String selectedCartItemKeyList,String fullCut);

    void getPersonJiFen(String userId);

    void makeOrderByCart(String userid,String selectedCartItemKeyList, String saId,
                         String shipName,String payCreditCount,String fullCut,String buyerRemark);

    /**
     * Takes no arguments, unlike makeOrderByCart, which takes the user, item keys, delivery and
     * payment values.
     */
    void makeOrderByBuyNow();

}
