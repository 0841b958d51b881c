/*
 * Drives the user's market order list screen: it loads a page of orders for an order state,
 * cancels an order with a reason, and confirms receipt of an order. Each action follows the same
 * path. It shows loading and calls the market HTTP service off the main thread, then observes on
 * the main thread. A filter reports a server Error reply through the action's own error callback,
 * and only Success replies reach onNext. The three requests keep separate subscription fields, so
 * they can be in flight together, and detachView cancels each before the base class detaches the
 * view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketOrderListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyOrderListPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyOrderListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketMyOrderListPresenterImpl extends MvpBasePresenter<MarketMyOrderListView> implements IMarketMyOrderListPresenter {

    /**
     * Each field keeps only the latest subscription of its action; calling the action again
     * overwrites it without cancelling the earlier one.
     */
    Subscription getOrderSub;
    Subscription cancelOrderSub;
    Subscription ensureShouHuoSub;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing stops pending replies from reaching the view after detach; nulling the
        // field makes a repeated detach skip it.
        if (getOrderSub != null) {
            getOrderSub.unsubscribe();
            getOrderSub = null;
        }

        if (cancelOrderSub != null) {
            cancelOrderSub.unsubscribe();
            cancelOrderSub = null;
        }

        if (ensureShouHuoSub != null) {
            ensureShouHuoSub.unsubscribe();
            ensureShouHuoSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyOrder(String userid, String PageIndex, String PageSize, String strOrderState) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The arguments go to getMyOrderList in the same order they arrive, all as strings.
        getOrderSub = application.getMarketHttpService().getMyOrderList(userid, PageIndex, PageSize, strOrderState)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("marketOrderList:" + jsonObject.toString());

                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyOrderError(jsonObject.get("Message").getAsString());
                            }

                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network failures and exceptions thrown in the filter or onNext, such as a
                    // reply lacking Statues or Data, arrive here and show a fixed message.
                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyOrderError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Unlike the comment list, Data here is an object whose orderlist field
                        // holds the array, e.g. {"Data":{"orderlist":[...]}}.
                        JsonObject dataObject = jsonObject.getAsJsonObject("Data");
                        List<MarketOrderListItem> orderListItems =
                                gson.fromJson(dataObject.get("orderlist"), new TypeToken<List<MarketOrderListItem>>() {
                                }.getType());

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyOrderSuccess(orderListItems);
                        }
                    }
                });

    }

    @Override
    public void cancelOrder(String userid, String oid, String cancelReason) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The reply is checked only for its status; onNext reads no Data for a cancel.
        cancelOrderSub = application.getMarketHttpService().cancelOrer(userid, oid, cancelReason)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cancelOrder:" + jsonObject.toString());


                        // Errors go to onCancelOrderError, so the view can tell a failed cancel
                        // from a failed list load.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onCancelOrderError(jsonObject.get("Message").getAsString());
                            }

                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCancelOrderError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The list is not refreshed here; a caller wanting the new order states
                        // has to call getMyOrder again.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCancelOrderSuccess();
                        }
                    }
                });
    }

    /**
     * Follows the cancelOrder path step for step, with its own subscription field and its own pair
     * of view callbacks.
     */
    @Override
    public void ensureShouHuo(String userid, String oid) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        ensureShouHuoSub = application.getMarketHttpService().ensureShouHuo(userid, oid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("ensureShouHuo:" + jsonObject.toString());


                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onEnsureShouHuoError(jsonObject.get("Message").getAsString());
                            }

                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onEnsureShouHuoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onEnsureShouHuoSuccess();
                        }
                    }
                });
    }
}
