/*
 * Declares a paged, filtered record list request for NewConsumeRecordListView, plus the same three
 * order actions as INewConsumeOrderDetailPresenter.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeRecordListView;

public interface INewConsumeRecordListPresenter extends MvpPresenter<NewConsumeRecordListView> {
    /**
     * All six arguments are Strings, including the start and end times and the paging values.
     */
    void getMyConsumeRecordList(String state, String UserId, String startTime, String endTime, String PageIndex, String PageSize);

    void cancelOrder(String orderid);

    void deleteOrder(String orderid);

    void applyTuiKuan(String orderid, String remark);
}
