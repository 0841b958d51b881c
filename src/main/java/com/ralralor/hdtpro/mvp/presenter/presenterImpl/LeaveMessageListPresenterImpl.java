/*
 * Loads one page of the user's leave messages and hands the parsed list to a LeaveMessageListView.
 * The request runs on the application's default subscribe scheduler and results arrive on the main
 * thread. A "Statues" of "Error" becomes an error callback with the server's Message, and only
 * "Success" continues. onNext converts "Data" with Gson into a List of LeaveMessageItem. Network
 * or pipeline failures report a fixed message instead. The only subscription is cancelled and
 * cleared when the view detaches.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.LeaveMessageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ILeaveMessageListPresenter;
import com.ralralor.hdtpro.mvp.view.views.LeaveMessageListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LeaveMessageListPresenterImpl extends MvpBasePresenter<LeaveMessageListView> implements ILeaveMessageListPresenter{

    /**
     * Latest page request; each call to getMyLeaveMessageList overwrites it without cancelling the
     * previous one.
     */
    Subscription mSubscription;

    /**
     * Cancels before super.detachView so that pending callbacks stop first, and clears the field
     * so a repeated detach does nothing.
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
    public void getMyLeaveMessageList(String userId, String pageIndex, String pageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mSubscription = application.getHttpService()
                .getMyLeaveMessageList(userId, pageIndex, pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myLeaveMessageListResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyLeaveMessageError(jsonObject.get("Message").getAsString());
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
                            getView().onGetMyLeaveMessageError("服务器获取数据失败");
                        }
                    }

                    // Unlike the seller list, this has no separate empty case. An empty "Data"
                    // array becomes an empty list, which reaches onGetMyLeaveMessageSuccess like
                    // any other page, and a missing "Data" gives null. Parsing runs before the
                    // attached check.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        List<LeaveMessageItem> data = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<LeaveMessageItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyLeaveMessageSuccess(data);
                        }
                    }
                });
    }
}
