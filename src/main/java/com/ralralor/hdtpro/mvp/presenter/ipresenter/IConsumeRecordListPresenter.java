package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ConsumeRecordListView;

/**
 * Dates, user id and paging values are all passed as strings.
 */
public interface IConsumeRecordListPresenter extends MvpPresenter<ConsumeRecordListView> {

    void getConsumeRecordList(String PageIndex,String PageSize,String userId,String startTime,String endTime);

}
