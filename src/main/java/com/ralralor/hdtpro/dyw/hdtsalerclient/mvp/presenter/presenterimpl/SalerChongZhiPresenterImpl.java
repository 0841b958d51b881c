/*
 * Drives a two-step ChongZhi payment on SalerChongZhiView: submitChongZhiOrder creates an order on
 * the server and hands its details to the view, and payChongZhiOrder asks the server for a signed
 * string for a given order number. Both requests show loading, run on the application's default
 * scheduler, are observed on the Android main thread, and pass a filter that reports an Error
 * status with the server's Message and lets only Success replies through. The two methods share no
 * state here, so the order number for the second call is supplied by the caller. Each Subscription
 * has its own field so detachView can cancel it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerSubmitChongZhiOrderitem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerChongZhiPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerChongZhiPresenterImpl extends MvpBasePresenter<SalerChongZhiView> implements ISalerChongZhiPresenter {
        /**
         * Latest submitChongZhiOrder request, replaced on each call and cleared by detachView.
         */
        Subscription mSubmitChongZhiOrderSub;
        /**
         * Latest payChongZhiOrder request, replaced on each call and cleared by detachView.
         */
        Subscription mPayChongZhiOrderSub;

        /**
         * Unsubscribes both requests before the base class detaches the view, so neither can call
         * back into it afterwards; the null checks make a repeated detach harmless.
         */
        @Override
        public void detachView(boolean retainInstance) {
                if (mSubmitChongZhiOrderSub != null) {
                        mSubmitChongZhiOrderSub.unsubscribe();
                        mSubmitChongZhiOrderSub = null;
                }
                if (mPayChongZhiOrderSub != null) {
                        mPayChongZhiOrderSub.unsubscribe();
                        mPayChongZhiOrderSub = null;
                }
                super.detachView(retainInstance);
        }

        /**
         * chongZhiMoney is sent as the given string; any check on the amount is left to the caller
         * or the server.
         */
        @Override
        public void submitChongZhiOrder(String userid, String chongZhiMoney) {
                if (isViewAttached()) {
                        getView().showLoading();
                }
                mSubmitChongZhiOrderSub = application.getHttpService().submitChongZhiOrder(userid, chongZhiMoney)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("submitChongZhiResponse:"+jsonObject.toString());
                                        // An Error reply shows its Message and fails the Success
                                        // test below, so {"Statues":"Error","Message":"m"} gives
                                        // onSubmitChongZhiOrderError("m") and no onNext. A reply
                                        // without Statues throws here and goes to onError.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onSubmitChongZhiOrderError(jsonObject.get("Message").getAsString());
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
                                                getView().onSubmitChongZhiOrderError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                        // Gson maps the Data object onto
                                        // SalerSubmitChongZhiOrderitem; if Data is absent, get
                                        // returns null, Gson returns null, and that null is passed
                                        // on to the view.
                                        SalerSubmitChongZhiOrderitem orderitem = gson.fromJson(jsonObject.get("Data"),new TypeToken<SalerSubmitChongZhiOrderitem>(){}.getType());
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onSubmitChongZhiOrderSuccess(orderitem);
                                        }
                                }
                        });

        }

        /**
         * Needs an order number from an earlier submit; this method does not look one up itself.
         */
        @Override
        public void payChongZhiOrder(String chongZhiOrderNo) {
                if (isViewAttached()) {
                        getView().showLoading();
                }
                mPayChongZhiOrderSub = application.getHttpService().payChongZhiOrder(chongZhiOrderNo)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("payChongZhiOrderResponse"+jsonObject.toString());
                                        // Same status rule as submitChongZhiOrder: Error shows the
                                        // server Message and is dropped, and only Success reaches
                                        // onNext.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onPayChongZhiOrderError(jsonObject.get("Message").getAsString());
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
                                                getView().onPayChongZhiOrderError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                        // Unlike the other replies, this value is read from the
                                        // top-level sign field, not from Data. A Success reply
                                        // without sign throws here, and RxJava routes that to
                                        // onError.
                                        String zhiFuBaoSignInfo = jsonObject.get("sign").getAsString();
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onPayChongZhiOrderSuccess(zhiFuBaoSignInfo);
                                        }
                                }
                        });
        }
}
