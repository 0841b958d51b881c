/*
 * Presenter contract for MarketMyCollectView that pages a user's collected goods and deletes a
 * collect by pid, user id and flag.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCollectView;

public interface IMarketMyCollectPresenter extends MvpPresenter<MarketMyCollectView> {

    void getMyMarketCollect(String PageIndex,String PageSize,String userid);

    void deleteCollect(String pid,String userid,String flag);

}
