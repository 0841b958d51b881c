/*
 * Loads an order's details and the list of payment types together for a payment screen, then hands
 * each result to the attached view on its own. getPayTypeAndOrderInfo zips the two market HTTP
 * calls into one map keyed "orderinfo" and "paytype". A doOnNext step then reports the error
 * responses and the subscriber reports the successes, both on the main thread. Both request
 * subscriptions are kept in fields so detachView can cancel them before the view goes away.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.module.MarketPayType;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderPayPresenterNew;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderPayViewNew;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class MarketOrderPayPresenterNewImpl extends MvpBasePresenter<MarketOrderPayViewNew> implements IMarketOrderPayPresenterNew {

    /**
     * Each holds one in-flight request: a new call replaces the stored subscription, and
     * detachView cancels and nulls whatever is held.
     */
    Subscription getPayTypeAndOrderInfoSub;
    Subscription beforeOrderPaySub;

    /**
     * Unsubscribing before the base detach stops pending network results from reaching a view that
     * is being removed.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(getPayTypeAndOrderInfoSub!=null){
            getPayTypeAndOrderInfoSub.unsubscribe();
            getPayTypeAndOrderInfoSub=null;
        }
        if(beforeOrderPaySub!=null){
            beforeOrderPaySub.unsubscribe();
            beforeOrderPaySub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void beforeOrderPay(String OrderId, String payName, String saId, String userid) {
    }

    @Override
    public void getPayTypeAndOrderInfo(String orderId) {
        if(isViewAttached()){
            getView().showLoading();
        }

        // Fetch order info and pay types in parallel and combine both responses
        getPayTypeAndOrderInfoSub=Observable.zip(
                application.getMarketHttpService().getOrderInfoById(orderId),
                application.getMarketHttpService().getPayTypeList(),
                new Func2<JsonObject, JsonObject, Map<String, JsonObject>>() {
                    @Override
                    public Map<String, JsonObject> call(JsonObject orderInfoJsonObject, JsonObject payTypeJsonObject) {
                        // zip calls this only once both requests have emitted a response, so the
                        // map always holds both keys; if either request fails, no map is built and
                        // onError runs instead.
                        Map<String, JsonObject> requestResult = new HashMap<>();
                        requestResult.put("orderinfo", orderInfoJsonObject);
                        requestResult.put("paytype", payTypeJsonObject);
                        return requestResult;
                    }
                })
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Map<String, JsonObject>>() {
                    @Override
                    public void call(Map<String, JsonObject> resultMap) {

                        // Because of observeOn, this runs on the main thread before onNext and may
                        // touch the view; it clears loading and reports only the halves whose
                        // Statues is "Error", leaving successes to onNext.
                        if(isViewAttached())
                            getView().dismissLoading();

                        JsonObject orderInfoJsonObject = resultMap.get("orderinfo");
                        JsonObject payTypesonObject = resultMap.get("paytype");

                        // Each half is judged on its own: with order info "Error" and pay types
                        // "Success", the view gets onGetOrderInfoError here and
                        // onGetPayTypeSuccess in onNext.
                        if (orderInfoJsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().onGetOrderInfoError(orderInfoJsonObject.get("Message").getAsString());
                        }

                        if (payTypesonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().onGetPayTypeError(payTypesonObject.get("Message").getAsString());
                        }

                    }
                })
                .subscribe(new Subscriber<Map<String, JsonObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure of either call, or an exception from an earlier step
                        // such as a missing Statues field, lands here, so both halves get the same
                        // fixed failure message.
                        e.printStackTrace();
                        if(isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOrderInfoError("服务器获取数据失败");
                            getView().onGetPayTypeError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(Map<String, JsonObject> resultMap) {
                        JsonObject orderInfoJsonObject = resultMap.get("orderinfo");
                        JsonObject payTypesonObject = resultMap.get("paytype");

                        // Data is deserialized with Gson only when Statues is "Success"; the
                        // TypeToken keeps the generic target type, which matters for the List
                        // below.
                        if (orderInfoJsonObject.get("Statues").getAsString().equals("Success") && isViewAttached()) {
                            MarketOrderFullItem orderFullItem=gson.fromJson(
                                    orderInfoJsonObject.get("Data"),
                                    new TypeToken<MarketOrderFullItem>(){}.getType());
                            if(isViewAttached())
                                getView().onGetOrderInfoSuccess(orderFullItem);
                        }

                        if (payTypesonObject.get("Statues").getAsString().equals("Success") && isViewAttached()) {
                            List<MarketPayType> marketPayTypeList=gson.fromJson(payTypesonObject.get("Data"),new TypeToken<List<MarketPayType>>(){}.getType());
                            getView().onGetPayTypeSuccess(marketPayTypeList);
                        }

                    }
                });
    }
}
