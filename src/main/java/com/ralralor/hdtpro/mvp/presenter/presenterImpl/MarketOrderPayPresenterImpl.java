/*
 * Backs the order payment screen. It loads the list of payment types, loads the full details of
 * one order, asks the server to prepare a payment and return a signed string, and queries a
 * payment's result, passing each outcome to the attached MarketOrderPayView. All four requests
 * share one pipeline: the market HTTP service call runs on the application's default scheduler and
 * responses are observed on the Android main thread. A filter then reports a server "Error" status
 * with its Message and lets only "Success" through, and the subscriber parses Data. Subscriptions
 * are stored in fields so detachView can cancel them.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderPayPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 *
 * 商店订单支付界面
 */

public class MarketOrderPayPresenterImpl extends MvpBasePresenter<MarketOrderPayView> implements IMarketOrderPayPresenter {


    /**
     * Each field keeps the subscription of the latest call to its request method, for cancellation
     * in detachView.
     */
    Subscription getOrderInfoSub,beforeOrderPaySub,getPayTypeSub,queryWeiXinPayResultSub;
    /**
     * Unsubscribes each stored request that is not null and clears its field, then lets the base
     * class detach the view. After this, no pending response reaches a callback.
     */
    @Override
    public void detachView(boolean retainInstance) {

        if (getOrderInfoSub != null) {
            getOrderInfoSub.unsubscribe();
            getOrderInfoSub = null;
        }
        if (getPayTypeSub != null) {
            getPayTypeSub.unsubscribe();
            getPayTypeSub = null;
        }
        if (beforeOrderPaySub != null) {
            beforeOrderPaySub.unsubscribe();
            beforeOrderPaySub = null;
        }

        if (queryWeiXinPayResultSub!= null) {
            queryWeiXinPayResultSub.unsubscribe();
            queryWeiXinPayResultSub = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * Loads the available payment types. This method and getOrderInfo show no loading indicator,
     * unlike beforeOrderPay and queryWeiXinPayResult.
     */
    @Override
    public void getPayType() {

        getPayTypeSub = application.getMarketHttpService().getPayTypeList().subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("payType:"+jsonObject.toString());
                        // Only a "Statues" of "Error" produces an error callback. Any value other
                        // than "Success" is dropped by the filter, and a missing field throws,
                        // which RxJava routes into onError.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().onGetPayTypeError(jsonObject.get("Message").getAsString());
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
                        // Network and parsing failures, including exceptions thrown by the filter,
                        // end here with a fixed message instead of the exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onGetPayTypeError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken keeps the generic List<MarketPayType> type, which a plain
                        // class literal loses to erasure, so Gson builds MarketPayType elements
                        // rather than generic maps.
                        List<MarketPayType> marketPayTypeList = gson.fromJson(jsonObject.get("Data"),new TypeToken<List<MarketPayType>>(){}.getType());

                        if (isViewAttached()) {
                            getView().onGetPayTypeSuccess(marketPayTypeList);
                        }
                    }
                });

    }

    /**
     * Fetches one order by id and parses the whole Data object into a MarketOrderFullItem.
     */
    @Override
    public void getOrderInfo(String orderId) {

        getOrderInfoSub = application.getMarketHttpService().getOrderInfoById(orderId).subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("orderInfo:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().onGetOrderInfoError(jsonObject.get("Message").getAsString());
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
                            getView().onGetOrderInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        MarketOrderFullItem orderFullItem = gson.fromJson(jsonObject.get("Data"),new TypeToken<MarketOrderFullItem>(){}.getType());

                        if (isViewAttached()) {
                            getView().onGetOrderInfoSuccess(orderFullItem);
                        }
                    }
                });

    }

    /**
     * Prepares the order for payment with the chosen payment name, address and user. The loading
     * indicator shown first is dismissed right before the error or success callback.
     */
    @Override
    public void beforeOrderPay(String OrderId, String payName, String saId,String userid) {

        if (isViewAttached()) {
            getView().showLoading();
        }
        beforeOrderPaySub = application.getMarketHttpService().beforeOrderPay(OrderId,payName,saId,userid).
                subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("beforeOrderPayResponse:"+jsonObject.toString());
                        // Dismissing loading before reporting the error keeps the indicator from
                        // staying up after the server refuses the request.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onPayOrderPreError(jsonObject.get("Message").getAsString());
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
                            getView().onPayOrderPreError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Data is a single string, passed to the view unchanged as signResult.
                        String signResult = jsonObject.get("Data").getAsString();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onPayOrderPreSuccess(signResult);
                        }
                    }
                });

    }

    /**
     * Asks the server for the payment result of the order. Success carries no data, so only the
     * "Success" status matters here.
     */
    @Override
    public void queryWeiXinPayResult(String orderId) {

        if (isViewAttached()) {
            getView().showLoading();
        }
        // This request shows loading first, like beforeOrderPay, and each callback that reaches
        // the view dismisses it before reporting.
        queryWeiXinPayResultSub = application.getMarketHttpService().queryWeiXinPayResult(orderId).
                subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("weixinPayResult:"+jsonObject.toString());
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if (isViewAttached()) {
                        getView().dismissLoading();
                        getView().onQueryWeiXinPayResultError(jsonObject.get("Message").getAsString());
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
                            getView().onQueryWeiXinPayResultError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // No field of the response is read on success; reaching onNext only means
                        // the server reported "Success".
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onQueryWeiXinPayResultSuccess();
                        }
                    }
                });
    }
}
