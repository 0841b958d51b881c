/*
 * Submits a leave message (userId, title, content) and reports the outcome to a
 * LeaveMessageAddView. The request runs on the application's default subscribe scheduler and is
 * observed on the main thread. A filter turns a "Statues" of "Error" into an error callback that
 * carries the server's Message, and lets only "Success" reach onNext. Network or pipeline failures
 * report a fixed message instead. The single subscription is cancelled in detachView.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILeaveMessageAddPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageAddView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LeaveMessageAddPresenterImpl extends MvpBasePresenter<LeaveMessageAddView> implements ILeaveMessageAddPresenter {

    /**
     * Latest request only; each addLeaveMessage call overwrites it.
     */
    Subscription mSubscription;

    /**
     * Unsubscribes before super.detachView, so no callback of this request runs after the view has
     * gone. Setting the field to null lets a repeated detach skip it.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void addLeaveMessage(String userId, String title, String content) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mSubscription = application.getHttpService()
                .addLeaveMessage(userId, title, content)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("addLeaveMessageResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAddLeaveMessageError(jsonObject.get("Message").getAsString());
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
                            getView().onAddLeaveMessageError("服务器获取数据失败");
                        }
                    }

                    // The response body is not read: any "Success" response counts as an added
                    // message.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onAddLeaveMessageSuccess();
                        }
                    }
                });
    }
}
