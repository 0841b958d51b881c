/*
 * Declares one request, getPeiSongWay, whose outcome arrives as a list of PeiSongWayItem on
 * success or a message on error.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;

import java.util.List;

public interface MarketPeiSongWayChooseView extends MvpLceView {

    void getPeiSongWay();

    void onGetPaySongWayError(String errorMessage);

    void onGetPaySongWaySuccess(List<PeiSongWayItem> peiSongWayItemList);
}
