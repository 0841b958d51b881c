/*
 * Drives an order-detail screen: each public method shows the view's loading state, sends one
 * request through the market HTTP service, and reports the outcome back to the attached view. All
 * four requests share one pipeline shape. The call runs on the application's default subscribe
 * scheduler and its result is moved to the Android main thread. A filter then reports an "Error"
 * status to the view and passes on only "Success" responses, and the subscriber turns a success or
 * a transport failure into the matching view callback. Each request keeps its Subscription in a
 * field so detachView can cancel any that is still running before the base presenter detaches the
 * view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketOrderDetailPresenterImpl extends MvpBasePresenter<MarketOrderDetailView>
        implements IMarketOrderDetailPresenter {


    /**
     * Holds the latest getOrderDetail subscription; a second call overwrites this reference, so
     * detachView cancels only the most recent request.
     */
    Subscription getOrderInfoSub;

    /**
     * Holds the latest applyTuiKuan subscription, replaced on every call like the field above.
     */
    Subscription applyTuiKuanSub;

    /**
     * Holds the latest cancelOrder subscription, replaced on every call.
     */
    Subscription cancelOrderSub;

    /**
     * Holds the latest ensureShouHuo subscription, replaced on every call.
     */
    Subscription ensureShouHuoSub;

    /**
     * Unsubscribes each pending request and nulls its field before calling super, so no pipeline
     * delivers a callback once the view is gone; fields still null because their method was never
     * called are skipped.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(getOrderInfoSub != null){
            getOrderInfoSub.unsubscribe();
            getOrderInfoSub = null;
        }

        if(applyTuiKuanSub != null){
            applyTuiKuanSub.unsubscribe();
            applyTuiKuanSub = null;
        }


        if(cancelOrderSub != null){
            cancelOrderSub.unsubscribe();
            cancelOrderSub = null;
        }

        if(ensureShouHuoSub != null){
            ensureShouHuoSub.unsubscribe();
            ensureShouHuoSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getOrderDetail(String oid) {
        // The view may be absent when this runs, so every view call in this class is guarded by
        // isViewAttached.
        if(isViewAttached()){
            getView().showLoading();
        }


        // observeOn comes before filter, so the filter and the subscriber both run on the main
        // thread and may touch the view directly.
        getOrderInfoSub = application.getMarketHttpService()
                .getOrderInfoById(oid).subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("orderInfo:" + jsonObject.toString());

                        // An "Error" status shows the server's Message text and the filter returns
                        // false, ending the flow without onNext. A status that is neither "Error"
                        // nor "Success" is dropped without any view call. If Statues is missing,
                        // get returns null, and RxJava passes the resulting exception to onError.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetOrderDetailError(jsonObject.get("Message").getAsString());

                            }
                        }

                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and exceptions thrown in the filter arrive here; the
                        // view gets a fixed fallback message instead of the server's text.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetOrderDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only responses whose Statues was "Success" reach this point; the Data
                        // member is mapped to MarketOrderFullItem with the gson instance from the
                        // base presenter.
                        MarketOrderFullItem item = gson.fromJson(jsonObject.get("Data")
                                , new TypeToken<MarketOrderFullItem>(){}.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetOrderDetailSuccess(item);
                        }
                    }
                });
    }

    @Override
    public void applyTuiKuan(String oid, String pid, String tuiKuanReason) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // Logs each argument before the request is sent, so a failed request can be matched to its
        // inputs.
        LogUtil.e("oid:" + oid);
        LogUtil.e("pid:" + pid);
        LogUtil.e("tuiKuanReason:" + tuiKuanReason);

        applyTuiKuanSub = application.getMarketHttpService()
                .applyTuiKuan(oid, pid, tuiKuanReason).subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("MarketApplyTuiKuan:" + jsonObject.toString());

                        // Same status rule as getOrderDetail: "Error" shows the server's Message
                        // and stops the flow, and only "Success" continues.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onApplyTuiKuanError(jsonObject.get("Message").getAsString());
                            }
                        }

                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onApplyTuiKuanError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The response body is not read; passing the filter is itself the success
                        // signal.
                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onApplyTuiKuanSuccess();
                        }
                    }
                });
    }


    @Override
    public void cancelOrder(String uid, String oid, String cancelReason) {
        if(isViewAttached()){
            getView().showLoading();
        }


        // Same pipeline as getOrderDetail, sending the user id, order id and cancel reason.
        cancelOrderSub = application.getMarketHttpService()
                .cancelOrer(uid, oid, cancelReason).subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cancelOrder:" + jsonObject.toString());
                        // "Error" routes the server's Message to onCancelOrderError; any other
                        // non-"Success" status is dropped silently.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onCancelOrderError(jsonObject.get("Message").getAsString());
                            }
                        }

                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onCancelOrderError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // As with applyTuiKuan, success carries no data to the view.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onCancelOrderSuccess();
                        }
                    }
                });
    }

    @Override
    public void ensureShouHuo(String uid, String oid) {
        if(isViewAttached()){
            getView().showLoading();
        }

        // Same pipeline again, sending only the user id and order id.
        ensureShouHuoSub = application.getMarketHttpService()
                .ensureShouHuo(uid, oid).subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("ensureShouHuo:" + jsonObject.toString());
                        // "Error" routes the server's Message to onEnsureShouHuoError, and the
                        // filter passes only "Success".
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onEnsureShouHuoError(jsonObject.get("Message").getAsString());
                            }
                        }

                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onEnsureShouHuoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A successful response only clears the loading state and fires the
                        // success callback; its contents are not used.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onEnsureShouHuoSuccess();
                        }
                    }
                });
    }
}
