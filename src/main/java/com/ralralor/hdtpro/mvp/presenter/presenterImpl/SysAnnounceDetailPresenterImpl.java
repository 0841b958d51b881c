/*
 * Fetches one announcement detail by id and delivers it to the attached SysAnnounceDetailView.
 * getSysAnnounceDetail shows loading, runs the service request on the application's default
 * scheduler, and switches to the main thread so the filter and the subscriber can touch the view.
 * The filter sends a "Statues" of "Error" to the error callback with the server's "Message", and
 * lets only "Success" through to onNext, which parses "Data" with the inherited gson. detachView
 * cancels the held subscription before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SysAnnounceDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISysAnnounceDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SysAnnounceDetailPresenterImpl extends MvpBasePresenter<SysAnnounceDetailView> implements ISysAnnounceDetailPresenter {


    /**
     * Holds only the most recent request. Each getSysAnnounceDetail call overwrites it, and
     * detachView cancels whatever it holds at that moment.
     */
    Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSysAnnounceDetail(String id) {
        // The view may already be gone, so every view call is guarded; the request is sent either
        // way.
        if (isViewAttached()) {
            getView().showLoading();
        }
        mSubscription = application.getHttpService().getSysAnnounceDetail(id)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("sysAnnounceDetailResponse:" + jsonObject.toString());
                        // If the "Statues" key is missing, get returns null and getAsString
                        // throws; RxJava then delivers that to onError, so the view gets the fixed
                        // message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSysAnnounceDetailError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" passes. Any other status, including an "Error" already
                        // reported above, is dropped here, so onNext never sees it.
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
                            getView().onGetSysAnnounceDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken gives gson the target type; "Data" must be an object whose
                        // fields match SysAnnounceDetail.
                        SysAnnounceDetail sysAnnounceDetail = gson.fromJson(jsonObject.get("Data"), new TypeToken<SysAnnounceDetail>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSysAnnounceDetailSuccess(sysAnnounceDetail);
                        }
                    }
                });
    }
}
