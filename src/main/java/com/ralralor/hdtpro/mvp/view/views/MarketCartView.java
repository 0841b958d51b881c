/*
 * View contract for the market cart. It can load the cart, change a quantity, delete goods, clear
 * the cart and confirm an order, each as a request with success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketCartConfirmOrderItem;
import com.ralralor.hdtpro.mvp.module.MarketCartGoodsItem;

import java.util.List;

public interface MarketCartView extends MvpLceView {

    void getCartInfo();
    void onGetCartInfoSuccess(List<MarketCartGoodsItem> cartGoodsItems);
    void onGetCartInfoError(String errorMsg);


    void changeCartGoodsNum();
    void onChangeCartGoodsNumSuccess();
    void onChangeCartGoodsNumError(String errorMsg);


    void deleteCartGoods();
    void onDeleteCartGoodsSuccess();
    void onDeleteCartGoodsError(String errorMsg);


    void clearCart();
    void onClearCartSuccess();
    void onClearCartError(String errorMsg);


    /**
     * Only confirmOrder takes its input as a parameter, the cart ids as one string; success
     * returns the confirm-order data.
     */
    void confirmOrder(String cartIds);
    void onConfirmOrderSuccess(MarketCartConfirmOrderItem confirmOrderItem);
    void onConfirmOrderError(String errorMsg);


}
