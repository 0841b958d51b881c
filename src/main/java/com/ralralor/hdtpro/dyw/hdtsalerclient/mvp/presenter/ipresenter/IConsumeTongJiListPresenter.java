/*
 * Presenter contract for a ConsumeTongJiListView. Its one query takes a type, a saler id, a date
 * range and paging, all as Strings, so argument order must match exactly.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumeTongJiListView;

public interface IConsumeTongJiListPresenter extends MvpPresenter<ConsumeTongJiListView> {
    void getConsumerConsumeSituList(String type,String salerId,String startDate,String endDate,String pageNo,String pageSize);
}
