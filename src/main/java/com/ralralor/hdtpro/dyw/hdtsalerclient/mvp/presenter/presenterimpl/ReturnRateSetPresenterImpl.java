/*
 * Reads a saler's current return rate and submits a new one through the application's HTTP
 * service, reporting results on ReturnRateSetView. Each call runs on the application's default
 * scheduler, is observed on the Android main thread, and passes through a filter that shows the
 * server's Message for an Error status and lets only Success replies reach the subscriber. Neither
 * method calls showLoading itself, though each outcome calls dismissLoading. The two Subscriptions
 * are kept in fields so that detachView can cancel whichever requests are still pending.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IReturnRateSetPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ReturnRateSetView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ReturnRateSetPresenterImpl extends MvpBasePresenter<ReturnRateSetView> implements IReturnRateSetPresenter {

        /**
         * Latest getCurReturnRate request; a repeated call overwrites this reference with the new
         * one.
         */
        Subscription getCurReturnRateSub;
        /**
         * Latest applyChangeReturnRate request; null before the first call and after detach.
         */
        Subscription changeReturnRateSub;
        /**
         * Unsubscribes both requests before the base class detaches the view, so no callback for
         * this presenter runs afterwards; nulling the fields lets a second detach pass without
         * work.
         */
        @Override
        public void detachView(boolean retainInstance) {
                if (getCurReturnRateSub != null) {
                        getCurReturnRateSub.unsubscribe();
                        getCurReturnRateSub = null;
                }
                if (changeReturnRateSub != null) {
                        changeReturnRateSub.unsubscribe();
                        changeReturnRateSub = null;
                }
                super.detachView(retainInstance);
        }

        /**
         * The rate is not returned directly; it arrives later through onGetCurReturnRateSuccess,
         * or an error callback, on the main thread.
         */
        @Override
        public void getCurReturnRate(String UserId) {
                // observeOn is placed ahead of filter so the filter's view calls run on the main
                // thread too.
                getCurReturnRateSub = application.getHttpService().getSalerCurReturnRate(UserId)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("salerCurReturnRateInfo:" + jsonObject.toString());
                                        // An Error reply shows its Message and then fails the
                                        // Success test below, so {"Statues":"Error","Message":"m"}
                                        // gives onGetCurReturnRateError("m") and no onNext. A
                                        // reply without Statues throws here, and RxJava passes
                                        // that to onError.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onGetCurReturnRateError(jsonObject.get("Message").getAsString());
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
                                                getView().onGetCurReturnRateError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                // Data is handed over as text, so a numeric Data of
                                                // 0.05 reaches the view as "0.05". A missing Data
                                                // throws here, and the exception is routed to
                                                // onError.
                                                getView().onGetCurReturnRateSuccess(jsonObject.get("Data").getAsString());
                                        }
                                }
                        });

        }

        /**
         * UserId and NewReturnRate go to the service as given; no range check on the new rate
         * happens in this method.
         */
        @Override
        public void applyChangeReturnRate(String UserId, String NewReturnRate) {
                changeReturnRateSub = application.getHttpService().applyReturnRateChange(UserId, NewReturnRate)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("changeReturnRateResult:" + jsonObject.toString());
                                        // Same status rule as in getCurReturnRate: Error shows the
                                        // server Message and is dropped, and only Success passes
                                        // on.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onApplyChangeReturnRateError(jsonObject.get("Message").getAsString());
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
                                                getView().onApplyChangeReturnRateError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                       if (isViewAttached()) {
                                               getView().dismissLoading();
                                               getView().onApplyChangeReturnRateSuccess();
                                       }
                                }
                        });
        }
}
