package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByCartView;

/**
 * Order creation from the cart takes comma-free string ids and coupon values as given.
 */
public interface IMarketOrderEnsureByCartPresenter extends MvpPresenter<MarketOrderEnsureByCartView> {

    void getDefaultReceiveAddress(String userId);

    void getYunFei(String addressId,String salerId,String state,String city,String live);

    void getPersonJiFen(String userId);

    void makeOrderByCart(String addressId,String peisongWay, String remark,
                         String payType,String cartIds,String couponId,String couponSum);

    /**
     * isAllPayByJiFen is passed as a string flag along with the coupon and pay type.
     */
    void afterJiFenPaySubmitPayInfo(String couponId,String couponSum,String isAllPayByJiFen,String payType);

}
