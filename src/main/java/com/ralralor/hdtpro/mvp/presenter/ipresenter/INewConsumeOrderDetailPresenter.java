/*
 * Declares three order actions for NewConsumeOrderDetailView, each keyed by an orderid String.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeOrderDetailView;

public interface INewConsumeOrderDetailPresenter extends MvpPresenter<NewConsumeOrderDetailView> {
    void cancelOrder(String orderid);

    void deleteOrder(String orderid);

    /**
     * This is the only action here that takes a second argument, remark.
     */
    void applyTuiKuan(String orderid, String remark);

}
