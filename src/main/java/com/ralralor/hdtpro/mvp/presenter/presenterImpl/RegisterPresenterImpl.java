/*
 * Drives the registration screen's three server calls: sending the account details, requesting a
 * verification code and looking up a recommender's phone number. Each outcome is reported to the
 * attached RegisterView. Every request runs on the application's default subscribe scheduler and
 * is observed on the Android main thread. It then passes through a filter on the reply's "Statues"
 * field: "Error" sends the server's "Message" to the view, and only "Success" reaches onNext. Each
 * call stores its Subscription in its own field, so detachView can cancel any request still in
 * flight before the base presenter releases the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRegisterPresenter;
import com.ralralor.hdtpro.mvp.view.views.RegisterView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RegisterPresenterImpl extends MvpBasePresenter<RegisterView> implements IRegisterPresenter {

    /**
     * These fields hold the latest Subscription of each request type; calling the same method
     * again overwrites its field, so detachView cancels only the most recent request per type.
     */
    Subscription getRecommenderTelSub;

    Subscription registerSub;

    Subscription validateCodeSub;

    /**
     * Unsubscribing before calling super keeps callbacks of cancelled requests away from a view
     * that is being detached; a null field means that request was never started.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (validateCodeSub != null) {
            validateCodeSub.unsubscribe();
        }
        if (registerSub != null) {
            registerSub.unsubscribe();
        }
        if (getRecommenderTelSub != null) {
            getRecommenderTelSub.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    /**
     * The loading indicator is shown only while a view is attached, but the request itself is sent
     * either way.
     */
    @Override
    public void register(String UserName, String TelPhone, String Password, String TJrenName, String province, String city, String area) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        registerSub = application.getHttpService()
                .register(UserName, TelPhone, Password, TJrenName, province, city, area)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    // This runs on the main thread because observeOn comes before filter. A reply
                    // {"Statues":"Error","Message":"m"} calls onRegisterError("m") here and
                    // returns false, so onNext never sees it; a missing "Statues" field throws,
                    // and the stream turns that into onError.
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("registerErrorResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onRegisterError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // A status other than "Error" or "Success" is also dropped, and no view
                        // callback runs for it.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network or parsing failures land here and show a fixed generic message
                    // instead of a server-provided one.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onRegisterError("服务器获取数据失败");
                        }
                    }

                    // Called only for "Success" replies; the body is logged but not read.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("redpackage:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onRegisterSuccess();
                        }
                    }
                });
    }

    @Override
    public void getValidateCode(String TelPhone) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        validateCodeSub = application.getHttpService()
                .getValidateCode(TelPhone)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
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
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetValidateCodeError("服务器获取数据失败");
                        }
                    }

                    // Success replies pass their "Code" field to the view; the reply must carry
                    // it, since it is read without a null check.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("getValidateCodeResult:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests, this one shows no loading indicator first, though its
     * callbacks still call dismissLoading.
     */
    @Override
    public void getRecommenderTelNo(String recommenderId) {

        getRecommenderTelSub = application.getHttpService()
                .getUserTelByUserId(recommenderId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getRecommendTelResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRecommenderTelNoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are also printed as a stack trace before the generic message
                    // reaches the view.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRecommenderTelNoError("服务器获取数据失败");
                        }
                    }

                    // The recommender's number comes from the reply's "Data" field, read as a
                    // plain string.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRecommenderTelNoSuccess(jsonObject.get("Data").getAsString());
                        }
                    }
                });
    }
}
