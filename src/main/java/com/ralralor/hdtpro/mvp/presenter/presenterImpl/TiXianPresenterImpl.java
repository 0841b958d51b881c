/*
 * Drives TiXianView through two independent server calls: requesting a code for a phone number and
 * submitting an apply request. Both follow the same path: show loading, run on the application's
 * default scheduler, observe on the main thread, report a "Statues" of "Error" with the server
 * "Message", and pass only "Success" to onNext. Each call stores its own subscription, so the two
 * can be pending together. detachView cancels both before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TiXianPresenterImpl extends MvpBasePresenter<TiXianView> implements ITiXianPresenter {


    /**
     * Separate fields keep a code request and an apply request from replacing each other;
     * detachView cancels both.
     */
    Subscription mGetValidateCodeSub;
    Subscription mApplyTiXianSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mGetValidateCodeSub != null) {
            mGetValidateCodeSub.unsubscribe();
            mGetValidateCodeSub = null;
        }
        if (mApplyTiXianSub != null) {
            mApplyTiXianSub.unsubscribe();
            mApplyTiXianSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getValiadteCode(String userTel) {
        // Loading is shown only for an attached view, but the request is made regardless.
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetValidateCodeSub = application.getHttpService().getValidateCode(userTel)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // A missing "Statues" key throws here, and the exception reaches onError
                        // below with the fixed message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Anything but "Success" is dropped, so onNext only sees successful
                        // responses.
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

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // This logs only successful responses, because the filter has already
                        // removed the rest.
                        LogUtil.e("getValidateCodeResult:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // The code comes from the top-level "Code" key, not from "Data"; a
                            // missing key throws, and the request ends in onError.
                            getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                        }
                    }
                });
    }

    @Override
    public void applyTiXian(String userid, String accountNum, String tiXianMoney, String tiXianType) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The four strings go to the service in the order they arrive, with no validation here.
        mApplyTiXianSub = application.getHttpService().applyTiXian(userid, accountNum, tiXianMoney, tiXianType)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("applyTiXianResponse:"+jsonObject.toString());
                        // An "Error" response is reported once here with the server "Message"; no
                        // further callback follows for it.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onApplyTiXianError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" continues to onNext.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures end here, and the view gets a fixed message rather
                        // than the exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onApplyTiXianError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A successful apply carries no payload for the view; passing the filter
                        // is the whole result.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onApplyTiXianSuccess();
                        }
                    }
                });
    }
}
