/*
 * Drives a payment-confirmation screen: it submits an order payment, reads the user's point
 * balance and checks a payment result, reporting each outcome to a PayEnsureView. All three
 * requests follow one pattern. Each shows loading, calls the HTTP service on the application's
 * subscribe scheduler and switches to the main thread. A filter on the "Statues" field then either
 * reports the server "Message" as an error or passes "Success" responses on. Each request keeps
 * its own Subscription field, and detachView cancels all three before handing off to the base
 * class.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPayEnsurePresenter;
import com.ralralor.hdtpro.mvp.view.views.PayEnsureView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PayEnsurePresenterImpl extends MvpBasePresenter<PayEnsureView> implements IPayEnsurePresenter {

    /**
     * Holds the subscription of the latest payOrder call; a new call overwrites it.
     */
    Subscription subscription;
    Subscription getHengQuanValueSubscription;
    Subscription mQueryWeiXinPayResultSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (getHengQuanValueSubscription != null) {
            getHengQuanValueSubscription.unsubscribe();
            getHengQuanValueSubscription = null;
        }
        if (mQueryWeiXinPayResultSub != null) {
            mQueryWeiXinPayResultSub.unsubscribe();
            mQueryWeiXinPayResultSub = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * Passes all eight order and payment arguments straight to the service without checking them
     * here. TradType is also captured by the subscriber below to choose what the view receives.
     */
    @Override
    public void payOrder(String OrderId, String TradType, String TradTotalPrice, String IsUseHenduiJF, String HenduiJF, String ZFJE,
                         String subject, String body) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().payOrder(OrderId, TradType, TradTotalPrice, IsUseHenduiJF, HenduiJF, ZFJE, subject, body)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("payresult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onPayEnsureError(jsonObject.get("Message").getAsString());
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
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onPayEnsureError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtil.e("payResult:" + jsonObject.toString());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    // TradType is compared with two fixed payment-method labels. For either label,
                    // the "Data" string is handed to the view. For any other trade type the view
                    // receives null, and "Data" is never read, so a response without it still
                    // succeeds.
                    if (TradType.equals("支付宝支付")){
                        getView().onPayEnsureSuccess(jsonObject.get("Data").getAsString());
                    }else if (TradType.equals("微信支付")){
                        getView().onPayEnsureSuccess(jsonObject.get("Data").getAsString());
                    }else {
                        getView().onPayEnsureSuccess(null);
                    }

                }
            }
        });

    }

    @Override
    public void getHengQuanValue(String UserId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        getHengQuanValueSubscription = application.getHttpService()
                .getUserHengQuan(UserId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("hengquanjsonobject:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetHengQuanValueError(jsonObject.get("Message").getAsString());

                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .map(new Func1<JsonObject, Double>() {
                    @Override
                    public Double call(JsonObject jsonObject) {
                        return jsonObject.get("Data").getAsDouble();
                    }
                })
                .subscribe(new Subscriber<Double>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetHengQuanValueError("服务器获取数据失败");

                        }
                    }

                    @Override
                    public void onNext(Double Point) {
                        LogUtil.e("payResult:" + Point.toString());
                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetHengQuanValueSuccess(Point);
                        }
                    }
                });

    }

    @Override
    public void queryWeiXinPayResult(String orderId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mQueryWeiXinPayResultSub = application.getHttpService()
                .queryWeiXinPayResult(orderId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("weixinPayResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onQueryWeiXinPayResultError(jsonObject.get("Message").getAsString());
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
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onQueryWeiXinPayResultSuccess();
                        }

                    }
                });
    }

}
