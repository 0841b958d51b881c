/*
 * Fetches the full details of one order by its id and hands the parsed MarketOrderFullItem to the
 * attached view. getOrderDetail shows loading and runs the service call on the default subscribe
 * scheduler. It delivers results on the main thread. A filter reports a server Error reply with
 * its Message and lets only Success reach onNext. detachView cancels the stored subscription
 * before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderCommentViewPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketOrderCommentViewPresenterImpl extends MvpBasePresenter<MarketOrderCommentView> implements IMarketOrderCommentViewPresenter {

    /**
     * Only one detail request is tracked; a second getOrderDetail call replaces it, and detachView
     * cancels just the stored one.
     */
    Subscription getOrderInfoSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (getOrderInfoSub != null) {
            getOrderInfoSub.unsubscribe();
            getOrderInfoSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getOrderDetail(String orderId) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        getOrderInfoSub = application.getMarketHttpService().getOrderInfoById(orderId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("orderInfo:" + jsonObject.toString());

                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetOrderDetailError(jsonObject.get("Message").getAsString());
                            }

                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Covers network failures and exceptions thrown in the filter or onNext, such
                    // as a reply without Statues, and shows a fixed message.
                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOrderDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Data is a single object here, not an array; a TypeToken of a plain class
                        // gives the same type as MarketOrderFullItem.class.
                        MarketOrderFullItem orderFullItem = gson.fromJson(jsonObject.get("Data"), new TypeToken<MarketOrderFullItem>() {
                        }.getType());

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOrderDetailSuccess(orderFullItem);
                        }
                    }
                });
    }
}
