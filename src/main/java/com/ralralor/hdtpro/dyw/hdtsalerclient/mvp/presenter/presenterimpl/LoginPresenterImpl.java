/*
 * Logs a seller in with user name, password, login type and client id. On success it stores the
 * session details in shared preferences before telling the LoginView. The call runs on the
 * application's default subscribe scheduler, with results on the Android main thread. A filter on
 * the Statues field reports Error messages to the view and passes only Success on. Unlike the
 * sibling presenters, this one parses the whole response rather than its Data member into
 * SalerLoginInfo. detachView cancels the single pending request.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerLoginInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ILoginPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.LoginView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginPresenterImpl extends MvpBasePresenter<LoginView> implements ILoginPresenter {
    /**
     * Holds only the latest login request. A repeated login overwrites it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling here keeps a late login response from storing preferences or calling the view
        // after detach.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void login(String userName, String pass, String LoginType, String ClientId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .loginShopC(userName, pass, LoginType, ClientId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // This filter logs nothing, so a login response is logged only once it
                        // reaches onNext as a Success.
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onLoginError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues")
                                .getAsString()
                                .equals("Success");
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
                            getView().onLoginError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("loginresult:"+jsonObject.toString());
                        // The entire response object is parsed, so SalerLoginInfo's fields map to
                        // top-level members, not to a Data member.
                        SalerLoginInfo salerLoginInfo = gson.fromJson(jsonObject, new TypeToken<SalerLoginInfo>() {
                        }.getType());
                        LogUtil.e("salerinfo:"+salerLoginInfo.toString());
                        // These writes run before the attached-view check and regardless of it. A
                        // successful login therefore stores userid, username, BussinessName and
                        // BussinessNo even when no view is attached.
                        CommonUtil.putShareValue("userid",salerLoginInfo.getUserId());
                        CommonUtil.putShareValue("username",salerLoginInfo.getUserName());
                        CommonUtil.putShareValue("BussinessName",salerLoginInfo.getBussinessName());
                        CommonUtil.putShareValue("BussinessNo",salerLoginInfo.getBussinessNo());
                        // logintag is set to true only after the four identity values are stored.
                        CommonUtil.putShareValue("logintag",true);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onLoginSuccess();
                        }
                    }
                });
    }
}
