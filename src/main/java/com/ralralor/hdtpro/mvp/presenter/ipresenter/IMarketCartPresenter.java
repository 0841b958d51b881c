package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCartView;

/**
 * confirmOrder takes only the user id and the selected goods ids.
 */
public interface IMarketCartPresenter extends MvpPresenter<MarketCartView> {

    void getCartInfo(String userid,String PageIndex,String PageSize);

    void changeCartGoodsNum(String cartId,String goodsNum);

    void deleteCartGoods(String cartId);

    void clearCart(String userId);

    void confirmOrder(String userid,String selectedGoodsIdList);

}
