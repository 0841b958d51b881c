/*
 * Drives the daily sign-in screen: each public method sends one request through the application's
 * HTTP service, runs it on the default subscribe scheduler and delivers the result on the Android
 * main thread. Every response is a JSON object whose "Statues" field picks the path: "Error" sends
 * its "Message" to the view from inside the filter, and "Success" passes on to onNext, which reads
 * "Data" and hands the parsed value to the matching success callback. Each request's Subscription
 * is kept in its own field so detachView can cancel whatever is still running. Network failures
 * and exceptions reach onError, which reports a fixed server-failure message.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SignInRecordItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IDailySignPresenter;
import com.ralralor.hdtpro.mvp.view.views.DailySignView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 签到页面的Presenter实现类
 */

public class DailySignPresenterImpl extends MvpBasePresenter<DailySignView> implements IDailySignPresenter {

    /**
     * One handle per request type, each overwritten by the latest call of its method; each stays
     * null until its method is first called, which is why detachView checks for null before
     * unsubscribing.
     */
    Subscription mDoSignInSub;
    Subscription mCheckOneDayIsSignInSub;
    Subscription mGetOneMonthSignInInfoSub;
    Subscription mGetSignInTotalJiFenSub;

    /**
     * Lets the base class detach the view, then cancels every request that was started so its
     * callbacks stop; each callback also checks isViewAttached before touching the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mDoSignInSub != null)
            mDoSignInSub.unsubscribe();
        if (mCheckOneDayIsSignInSub != null)
            mCheckOneDayIsSignInSub.unsubscribe();
        if (mGetOneMonthSignInInfoSub != null)
            mGetOneMonthSignInInfoSub.unsubscribe();
        if (mGetSignInTotalJiFenSub != null)
            mGetSignInTotalJiFenSub.unsubscribe();
    }

    /**
     * Shows the loading indicator before the request; the Error, failure and success paths each
     * call dismissLoading to end it.
     */
    @Override
    public void doSignIn(String userId, String dateStr) {
        if (isViewAttached())
            getView().showLoading();
        mDoSignInSub = application.getHttpService().doSignIn(userId, dateStr)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("doSignInResponse" + jsonObject.toString());
                        // A server-side Error is reported here because this filter drops the
                        // response; a status that is neither "Error" nor "Success" is dropped with
                        // no view callback, and a missing "Statues" field makes get return null,
                        // so the exception goes to onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDoSignInError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDoSignInError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Data must be an object holding a numeric Point; for example
                        // {"Data":{"Point":5}} passes 5.0 to the view.
                        double point = jsonObject.get("Data").getAsJsonObject().get("Point").getAsDouble();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDoSignInSuccess(point);
                        }
                    }
                });
    }

    /**
     * Runs without showing or dismissing the loading indicator, so both the error and the result
     * go straight to the check callbacks.
     */
    @Override
    public void checkOneDayIsSignIn(String userId, String dateTime) {
        mCheckOneDayIsSignInSub = application.getHttpService().checkOneDayIsSign(userId, dateTime)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("checkOneDayIsSignResponse" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().onCheckOneDayIsSignError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onCheckOneDayIsSignError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            // Data must be a JSON boolean, which is passed to the view unchanged.
                            getView().onCheckOneDayIsSignSuccess(jsonObject.get("Data").getAsBoolean());
                        }
                    }
                });
    }

    /**
     * Shows loading for the month query; the year and month strings are passed to the service as
     * given.
     */
    @Override
    public void getOneMonthSignInInfo(String userId, String year, String month) {
        if (isViewAttached())
            getView().showLoading();
        mGetOneMonthSignInInfoSub = application.getHttpService().getOneMonthSignInfo(userId, year, month)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getOneMonthSignInInfoResponse" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetCurMonthSignInfoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetCurMonthSignInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The anonymous TypeToken subclass keeps the List<SignInRecordItem>
                        // element type at runtime for Gson; Data must be a JSON array of record
                        // objects, so three entries give a three-item list.
                        List<SignInRecordItem> signInMarchDataList = new Gson().fromJson(jsonObject.get("Data"), new TypeToken<List<SignInRecordItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetCurMonthSignInfoSuccess(signInMarchDataList);
                        }
                    }
                });
    }

    /**
     * Data is read with getAsString, so a numeric total such as 120 reaches the view as the text
     * "120"; the error and success paths both call dismissLoading.
     */
    @Override
    public void getSignInTotalJiFenValue(String userId) {
        mGetSignInTotalJiFenSub = application.getHttpService().getUserTotalSignJiFen(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("userSignInTotalJiFenResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSignInTotalJiFenError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSignInTotalJiFenError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSignInTotalJiFenSuccess(jsonObject.get("Data").getAsString());
                        }
                    }
                });
    }
}
