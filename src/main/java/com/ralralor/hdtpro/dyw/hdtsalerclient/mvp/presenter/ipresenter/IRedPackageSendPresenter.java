/*
 * Presenter contract for a RedPackageSendView. It reads the money available to a saler and sends a
 * red package. The amount, count and flag are all passed as Strings, so their order must match.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageSendView;

public interface IRedPackageSendPresenter extends MvpPresenter<RedPackageSendView> {
    void getValiableMoney(String salerId);
    void sendRedPackage(String salerId,String redPackageMoney,String redPackageFenShu,String isQuanGuoRedPackage);
}
