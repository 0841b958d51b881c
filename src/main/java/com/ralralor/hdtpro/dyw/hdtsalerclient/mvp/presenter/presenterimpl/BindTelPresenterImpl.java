/*
 * Drives the phone-binding screen. It looks up the phone number bound to a merchant, requests
 * verification codes and binds a new number, each through a network call whose result goes back to
 * BindTelView. Every request follows the same chain: show loading, run the HTTP observable on the
 * application's default scheduler, switch to the Android main thread, filter on the Statues field,
 * then report success or failure to the view. Each request keeps its Subscription in its own field
 * so that detachView can cancel whatever is still in flight before the view is released.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IBindTelPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.BindTelView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BindTelPresenterImpl extends MvpBasePresenter<BindTelView> implements IBindTelPresenter {
    /**
     * There is one handle per request type, and each method writes only its own field. The four
     * requests can therefore run side by side and be cancelled independently.
     */
    Subscription mGetSalerTelSub,mBindTelSub,mGetValidateCodeSub,mGetJieBangValidateCodeSub;
    /**
     * Unsubscribes every pending request before super.detachView, so no callback reaches a view
     * that is being removed. The fields are nulled so that a later detach skips them.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (null != mGetSalerTelSub) {
            mGetSalerTelSub.unsubscribe();
            mGetSalerTelSub = null;
        }
        if (null != mBindTelSub) {
            mBindTelSub.unsubscribe();
            mBindTelSub = null;
        }
        if (null != mGetValidateCodeSub) {
            mGetValidateCodeSub.unsubscribe();
            mGetValidateCodeSub=null;
        }
        if (null != mGetJieBangValidateCodeSub) {
            mGetJieBangValidateCodeSub.unsubscribe();
            mGetJieBangValidateCodeSub=null;
        }

        super.detachView(retainInstance);
    }

    /**
     * Fetches the phone number bound to businessNo. On a Success response the Data string is
     * passed on, or null when Data is JSON null; that null goes straight to
     * onGetSalerBindTelSuccess.
     */
    @Override
    public void getSalerBindTel(String businessNo) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // observeOn comes before filter, so the filter's view calls already run on the main
        // thread, while the request itself runs on the default subscribe scheduler.
        mGetSalerTelSub=application.getHttpService().getSalerTelNo(businessNo).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("salerTelNoResponse:"+jsonObject.toString());
                // An Error status is reported to the view here, inside the filter, and then
                // dropped by the return below, so onNext only ever sees Success responses. If the
                // Statues field is missing, get returns null and getAsString throws, which RxJava
                // delivers to onError.
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if(isViewAttached()){
                        getView().dismissLoading();
                        getView().onGetSalerBindTelFail(jsonObject.get("Message").getAsString());
                    }
                }
                // Statues values other than Error and Success are filtered out without any view
                // callback.
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing failures end up here and show a fixed server-failure message
                // rather than the exception text.
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetSalerBindTelFail("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                String tel=null;
                if(!jsonObject.get("Data").isJsonNull()){
                    tel=jsonObject.get("Data").getAsString();
                }else{
                   LogUtil.e("tel is null");
                }
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetSalerBindTelSuccess(tel);
                }
            }
        });

    }

    /**
     * Requests a code for the number that is already bound. It uses the same getValidateCodeShopC
     * endpoint as getValiadteCode, but reports through the JieBang callbacks and keeps its own
     * subscription field, so the two flows share no state.
     */
    @Override
    public void getJieBangValidateCode(String hasBindedTel) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetJieBangValidateCodeSub=application.getHttpService().getValidateCodeShopC(hasBindedTel).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                // the response carries the verification code, so only its status is logged
                LogUtil.e("getJieBangValidateCodeResult:"+jsonObject.get("Statues"));
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if(isViewAttached()){
                        getView().dismissLoading();
                        getView().onGetJieBangValidateCodeError(jsonObject.get("Message").getAsString());
                    }
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetJieBangValidateCodeError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(isViewAttached()){
                    getView().dismissLoading();
                    // The code string is read from the top-level Code field, not from Data; a
                    // missing Code makes get return null and the call throw.
                    getView().onGetJieBangValidateCodeSuccess(jsonObject.get("Code").getAsString());
                }
            }
        });



    }

    /**
     * Binds tel to businessNo. A successful bind carries no payload, so onNext only dismisses
     * loading and notifies the view.
     */
    @Override
    public void bindTel(String businessNo, String tel) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mBindTelSub=application.getHttpService().bindSalerTelNo(businessNo,tel).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("bindTelResponse:"+jsonObject.toString());
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if(isViewAttached()){
                        getView().dismissLoading();
                        getView().onBindTelError(jsonObject.get("Message").getAsString());
                    }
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
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onBindTelError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
               if(isViewAttached()){
                   getView().dismissLoading();
                   getView().onBindTelSuccess();
               }
            }
        });

    }

    /**
     * Requests a verification code for telNo. Unlike the other filters in this class, this one
     * logs nothing; the status is logged in onNext, only after the filter has let a Success
     * response through.
     */
    @Override
    public void getValiadteCode(String telNo) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetValidateCodeSub=application.getHttpService().getValidateCodeShopC(telNo).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if(isViewAttached()){
                        getView().dismissLoading();
                        getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
                    }
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetValidateCodeError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // the response carries the verification code, so only its status is logged
                LogUtil.e("getValidateCodeResult:"+jsonObject.get("Statues"));
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                }
            }
        });


    }
}
