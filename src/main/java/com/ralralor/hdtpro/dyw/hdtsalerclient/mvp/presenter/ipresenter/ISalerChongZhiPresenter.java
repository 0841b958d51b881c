/*
 * Presenter contract for a SalerChongZhiView. One call submits an order from a saler id and an
 * amount, and the other pays an order that is identified only by its order id.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiView;

public interface ISalerChongZhiPresenter extends MvpPresenter<SalerChongZhiView> {
    void submitChongZhiOrder(String saler_id,String money);
    void payChongZhiOrder(String orderId);
}
