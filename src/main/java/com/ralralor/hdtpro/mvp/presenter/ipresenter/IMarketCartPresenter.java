package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCartView;

/**
 * confirmOrder takes only delivery type and remark, with no cart or user id.
 */
public interface IMarketCartPresenter extends MvpPresenter<MarketCartView> {

    void getCartInfo(String latitude,String longitude,String cityCode);

    void changeCartGoodsNum(String cartId,String goodsNum);

    void deleteCartGoods(String cartId);

    void clearCart(String userId);

    void confirmOrder(String peisongType,String orderRemark);

}
