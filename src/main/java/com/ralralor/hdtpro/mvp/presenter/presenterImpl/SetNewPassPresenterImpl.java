/*
 * Drives the password-reset screen with two independent requests. getValidateCode asks the server
 * for a code tied to a phone number, and setNewPass stores a new password for that phone. Each
 * request has its own subscription field, so both can be pending at once, and detachView cancels
 * both. Both follow the same path: show loading, run on the default scheduler, observe on the main
 * thread, filter on Statues, then report the server's Message, a fixed network-error message, or
 * success.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISetNewPassPresenter;
import com.ralralor.hdtpro.mvp.view.views.SetNewPassView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SetNewPassPresenterImpl extends MvpBasePresenter<SetNewPassView> implements ISetNewPassPresenter {

    /**
     * Holds the setNewPass request, while validateCodeSub, declared further down, holds the code
     * request.
     */
    Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // The code request is cancelled separately, so leaving one screen stops both kinds of
        // callback.
        if(validateCodeSub!=null){
            validateCodeSub.unsubscribe();
            validateCodeSub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void setNewPass(String userTel, String newPass) {
        if(isViewAttached())
            getView().showLoading();
        // The filter runs on the main thread because it follows observeOn. An "Error" status is
        // reported with the server's Message, and only "Success" continues to onNext.
        mSubscription = application.getHttpService().setNewPass(userTel, newPass).subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("setNewPassResult:" + jsonObject.toString());
                if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                    getView().dismissLoading();
                    getView().onSetNewPassError(jsonObject.get("Message").getAsString());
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
                    getView().onSetNewPassError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onSetNewPassSuccess();
                }
            }
        });
    }

    /**
     * Each getValidateCode call overwrites this field, so only the latest code request can be
     * cancelled by detachView.
     */
    Subscription validateCodeSub;
    @Override
    public void getValidateCode(String TelPhone) {
        if(isViewAttached())
            getView().showLoading();
        // Unlike setNewPass, this filter does not log the response body. It applies the same Error
        // and Success status rule.
        validateCodeSub = application.getHttpService().getValidateCode(TelPhone).subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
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
                    getView().onGetValidateCodeError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // the response carries the verification code, so only the status is logged
                LogUtil.e("getValidateCodeResult:"+jsonObject.get("Statues"));
                if(isViewAttached()){
                    getView().dismissLoading();
                    // The code is read from the top-level Code field rather than from Data, and it
                    // is passed to the view as a string.
                    getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                }
            }
        });
    }
}
