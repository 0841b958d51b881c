/*
 * View contract for the user's market collection: it loads the collected items and deletes a
 * collection, each with success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MarketMyCollectItem;

import java.util.List;

public interface MarketMyCollectView extends MvpLceView {

    void getMyMarketCollect();
    void onGetMyMarketCollectSuccess(List<MarketMyCollectItem> collectItems);
    void onGetMyMarketCollectError(String errorMsg);

    void deleteMyCollect();
    void onDeleteMyCollectSuccess();
    void onDeleteMyCollectError(String errorMsg);

}
