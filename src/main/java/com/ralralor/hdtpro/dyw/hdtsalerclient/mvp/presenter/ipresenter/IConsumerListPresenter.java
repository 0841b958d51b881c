/*
 * Presenter contract for a ConsumerListView that fetches a saler's consumers one page at a time.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumerListView;

public interface IConsumerListPresenter extends MvpPresenter<ConsumerListView> {
    void getMyConsumerList(String salerId,String pageNo,String pageSize);
}
