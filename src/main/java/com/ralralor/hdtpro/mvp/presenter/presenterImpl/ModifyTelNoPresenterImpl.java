/*
 * Drives a phone-number change screen through two server calls: requesting a verification code for
 * a number and saving a new mobile number for a user. Each call shows loading on the attached
 * view, runs the HTTP request on the application's default subscribe scheduler and delivers
 * results on the Android main thread. A filter step reports a "Statues" of "Error" through the
 * view's error callback with the server's Message and lets only "Success" responses reach onNext.
 * Transport failures and exceptions thrown inside the chain land in onError, which shows a fixed
 * message. Both subscriptions are kept in fields so detachView can cancel them before the base
 * class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyTelNoPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyTelView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ModifyTelNoPresenterImpl extends MvpBasePresenter<ModifyTelView>
        implements IModifyTelNoPresenter {
    /**
     * Handle to the running verification-code request; detachView unsubscribes it and sets it back
     * to null.
     */
    Subscription validateCodeSub;
    Subscription modifyTelSub;

    @Override
    public void getValidateCode(String telNo) {
        // The view may already be gone when this runs, so each view call here and in the callbacks
        // is guarded by isViewAttached.
        if (isViewAttached())
            getView().showLoading();
        validateCodeSub = application.getHttpService().getValidateCode(telNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // Statues is read here and again in the return. If Statues or Message is
                        // missing, get returns null and getAsString throws inside the filter,
                        // which RxJava routes to onError below.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" passes. An "Error" reply was already reported above, and
                        // any other status value is dropped with no view call at all.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for network failures and for exceptions thrown earlier in the
                        // chain, so the view gets the fixed text instead of a server Message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetValidateCodeError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("getValidateCodeResult:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // The view receives the Code string from the success body.
                            getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                        }
                    }
                });
    }

    @Override
    public void modifyTelNo(String UserID, String NewMobile) {
        if (isViewAttached())
            getView().showLoading();
        // Same pipeline shape as getValidateCode, but a successful reply carries no payload to the
        // view; the status alone decides the outcome.
        modifyTelSub = application.getHttpService().changeTel(UserID, NewMobile)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onModifyTelNoError(jsonObject.get("Message").getAsString());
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
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyTelNoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("getValidateCodeResult:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyTelNoSuccess();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing stops the callbacks of a request still in flight. Setting the field to
        // null lets a repeated detachView skip it.
        if (validateCodeSub!=null){
            validateCodeSub.unsubscribe();
            validateCodeSub=null;
        }
        if (modifyTelSub!=null){
            modifyTelSub.unsubscribe();
            modifyTelSub=null;
        }
        super.detachView(retainInstance);
    }
}
