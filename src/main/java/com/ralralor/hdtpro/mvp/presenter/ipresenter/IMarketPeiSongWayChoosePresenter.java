/*
 * Presenter contract for MarketPeiSongWayChooseView with one PeiSong way request that takes no
 * arguments.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketPeiSongWayChooseView;

public interface IMarketPeiSongWayChoosePresenter extends MvpPresenter<MarketPeiSongWayChooseView> {

    void getPeiSongWay();

}
