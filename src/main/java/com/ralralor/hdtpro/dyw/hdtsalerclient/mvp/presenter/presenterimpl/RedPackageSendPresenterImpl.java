/*
 * Sends red package requests and fetches the valiable money amount for a business through the
 * application's HTTP service, turning each JSON reply into callbacks on RedPackageSendView. Both
 * request methods follow the same path: show loading, run the call on the application's default
 * scheduler, switch to the Android main thread, then let a filter report an Error status to the
 * view while only Success replies reach the subscriber. Each request keeps its Subscription in a
 * field so detachView can cancel it, and every view call is guarded by isViewAttached because a
 * reply can arrive after the view has gone.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IRedPackageSendPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageSendView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RedPackageSendPresenterImpl extends MvpBasePresenter<RedPackageSendView> implements IRedPackageSendPresenter {

        /**
         * Holds the latest getValiableMoney request until detachView unsubscribes it; null before
         * any call and after detach.
         */
        Subscription mGetValiableMoneySub;
        /**
         * Holds the latest sendRedPackage request; a second call replaces the reference held here.
         */
        Subscription mSendRedPackageSub;

        /**
         * Cancels both outstanding requests before the base class detaches the view, so no filter
         * or subscriber code for this presenter runs afterwards; setting the fields to null makes
         * a repeated detach skip the unsubscribe.
         */
        @Override
        public void detachView(boolean retainInstance) {
                if (mSendRedPackageSub != null) {
                        mSendRedPackageSub.unsubscribe();
                        mSendRedPackageSub = null;
                }
                if (mGetValiableMoneySub != null) {
                        mGetValiableMoneySub.unsubscribe();
                        mGetValiableMoneySub = null;
                }
                super.detachView(retainInstance);
        }

        /**
         * The four strings go to the HTTP service unchanged, so this method does no checking of
         * the amount or count itself.
         */
        @Override
        public void sendRedPackage(String businessNo, String redPackageMoney, String redPackageFenShu, String isQuanGuoRedPackage) {
                if (isViewAttached()) {
                        getView().showLoading();
                }
                // subscribeOn keeps the network call off the caller's thread, and observeOn comes
                // before filter so that the filter, as well as the subscriber, may touch the view
                // on the main thread.
                mSendRedPackageSub = application.getHttpService().sendRedPackage(businessNo, redPackageMoney, redPackageFenShu, isQuanGuoRedPackage)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("sendRedPackageResponse:"+jsonObject.toString());
                                        // An Error reply shows the server's Message and is then
                                        // dropped by the return below, so
                                        // {"Statues":"Error","Message":"m"} gives
                                        // onSendRedPackageError("m") and no onNext. If Statues is
                                        // absent, get returns null and the exception thrown here
                                        // is passed by RxJava to onError.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onSendRedPackageError(jsonObject.get("Message").getAsString());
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
                                                getView().onSendRedPackageError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onSendRedPackageSuccess();
                                        }
                                }
                        });
        }

        @Override
        public void getValiableMoney(String businessNo) {
                if (isViewAttached()) {
                        getView().showLoading();
                }
                mGetValiableMoneySub = application.getHttpService().getValiableMoney(businessNo)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("valiableMoneyResponse:"+jsonObject.toString());
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onGetValiableMoneyError(jsonObject.get("Message").getAsString());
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
                                                getView().onGetValiableMoneyError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                       // Data is read as a number, so
                                       // {"Statues":"Success","Data":12.5} yields 12.5. If Data is
                                       // missing or not numeric, this line throws, and RxJava's
                                       // wrapping subscriber routes the exception to onError,
                                       // which shows the fixed failure message.
                                       double valiableMoney = jsonObject.get("Data").getAsDouble();
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onGetValiableMoneySuccess(valiableMoney);
                                        }
                                }
                        });

        }
}
