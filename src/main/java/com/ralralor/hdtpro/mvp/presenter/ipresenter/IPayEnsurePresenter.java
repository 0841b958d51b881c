package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.PayEnsureView;

public interface IPayEnsurePresenter extends MvpPresenter<PayEnsureView> {
    /**
     * payOrder takes eight String arguments, so the compiler cannot catch two of them being
     * swapped.
     */
    void payOrder(String OrderId,String userId,String betSum,String reBet,String miPaymentPass,String phoneCode,String lotteryTypeId,String lotteryName
            );

    void queryWeiXinPayResult(String OrderId);

    void getHengQuanValue(String userName);
}
