/*
 * Loads one page of announcements and passes the list to the attached SysAnnounceView.
 * getSysAnnounce forwards the page index and size strings unchanged to the list request, runs it
 * on the application's default scheduler and observes on the main thread. A filter reports a
 * "Statues" of "Error" through onGetSysAnnounceError with the server "Message" and passes only
 * "Success" on. onNext then turns "Data" into SysAnnounceItem objects. detachView cancels the
 * pending request before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SysAnnounceItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISysAnnouncePresenter;
import com.ralralor.hdtpro.mvp.view.views.SysAnnounceView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SysAnnouncePresenterImpl extends MvpBasePresenter<SysAnnounceView> implements ISysAnnouncePresenter {

    /**
     * Only the latest page request is kept. A new call replaces it, and detachView cancels and
     * clears it.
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
    public void getSysAnnounce(String pageIndex, String pageSize) {
        // Loading is shown only if a view is attached, but the request is still made without one.
        if (isViewAttached()) {
            getView().showLoading();
        }
        mSubscription = application.getHttpService().getSysAnnounceList(pageIndex, pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("sysAnnounceResponse:" + jsonObject.toString());
                        // A response without "Statues" makes getAsString throw on the null
                        // element, which ends in onError with the fixed message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSysAnnounceError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Statuses other than "Success" never reach onNext, so an "Error" response
                        // produces exactly one view callback: the one above.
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
                        // Transport and parsing failures land here, and the view gets a fixed
                        // message rather than the exception text.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSysAnnounceError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The anonymous TypeToken subclass keeps the List<SysAnnounceItem> element
                        // type that erasure would lose, so gson builds item objects rather than
                        // generic maps.
                        List<SysAnnounceItem> list = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<SysAnnounceItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSysAnnounceSuccess(list);
                        }
                    }
                });
    }
}
