/*
 * Declares a payment request, a WeiXin pay result query and a HengQuan value request for
 * PayEnsureView, all with String arguments.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PayEnsureView;

public interface IPayEnsurePresenter extends MvpPresenter<PayEnsureView> {
    /**
     * It takes eight Strings in fixed order, and TradTotalPrice and IsUseHenduiJF are text rather
     * than a number or a boolean.
     */
    void payOrder(String OrderId,String TradType,String TradTotalPrice,String IsUseHenduiJF,String HenduiJF,String ZFJE,String subject,String body
            );

    void queryWeiXinPayResult(String OrderId);

    void getHengQuanValue(String UserId);
}
