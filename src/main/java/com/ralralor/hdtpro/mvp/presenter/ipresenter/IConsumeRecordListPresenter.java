package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ConsumeRecordListView;

/**
 * Dates, type and paging values are all passed as strings.
 */
public interface IConsumeRecordListPresenter extends MvpPresenter<ConsumeRecordListView> {

    void getConsumeRecordList(String startDate,String endDate,String typeId,String pageNum,String moreCount);

}
