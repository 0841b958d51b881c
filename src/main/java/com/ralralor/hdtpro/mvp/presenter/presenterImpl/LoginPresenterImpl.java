/*
 * Logs a user in and caches the returned profile in shared preferences through CommonUtil, so
 * other screens can read it. The request runs on the application's default subscribe scheduler and
 * is observed on the main thread. A "Statues" of "Error" shows the server's Message, and only
 * "Success" reaches onNext. onNext stores user id, user name, real name, business number and name,
 * and head picture, then sets "logintag" to true, and only after that tells the view. These writes
 * do not depend on a view being attached.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILoginPresenter;
import com.ralralor.hdtpro.mvp.view.views.LoginView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginPresenterImpl extends MvpBasePresenter<LoginView> implements ILoginPresenter {
    /**
     * The only in-flight login request; it is cancelled and cleared in detachView.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void login(String usernameOrTel, String password, String loginType, String clientId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .login(usernameOrTel, password, loginType, clientId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("loginresult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onLoginError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Unlike the other presenters, this passes the throwable's own message to the
                    // view rather than a fixed text. Throwable.getMessage can return null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onLoginError(e.getMessage());
                            LogUtil.e("loginresult:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("loginresult:" + jsonObject.toString());
                        // The profile fields are read from the top level of the response, not from
                        // a "Data" object. These three keys are read unconditionally, so a missing
                        // key throws here.
                        CommonUtil.putShareValue("userid", jsonObject.get("UserId").getAsString());
                        CommonUtil.putShareValue("username", jsonObject.get("UserName").getAsString());
                        CommonUtil.putShareValue("realname", jsonObject.get("RealName").getAsString());
                        // Business number and name are cached only when BussinessNo is present and
                        // not JSON null, and BussinessName is then read unconditionally. When
                        // BussinessNo is absent or null, both are overwritten with empty strings.
                        if (jsonObject.get("BussinessNo") != null && !jsonObject.get("BussinessNo").isJsonNull()) {
                            CommonUtil.putShareValue("BussinessNo", jsonObject.get("BussinessNo").getAsString());
                            CommonUtil.putShareValue("BussinessName", jsonObject.get("BussinessName").getAsString());
                        } else {
                            CommonUtil.putShareValue("BussinessNo", "");
                            CommonUtil.putShareValue("BussinessName", "");
                        }
                        // The head picture is stored under "headpic". An absent or JSON-null
                        // "HDpic" clears it to "", so an earlier user's picture does not remain.
                        if (jsonObject.get("HDpic") != null && !jsonObject.get("HDpic").isJsonNull()) {
                            CommonUtil.putShareValue("headpic", jsonObject.get("HDpic").getAsString());
                        } else {
                            CommonUtil.putShareValue("headpic", "");
                        }
                        // Set last among the stored values, after the whole profile has been
                        // written and before onLoginSuccess.
                        CommonUtil.putShareValue("logintag", new Boolean(true));
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onLoginSuccess();
                        }
                    }
                });
    }
}
