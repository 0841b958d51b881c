/*
 * Loads two paged point-history lists for a user and reports the results to an OtherFanliView.
 * Each request method shows loading and calls the HTTP service with the user id, page index and
 * page size. The call runs on the application's subscribe scheduler, and results come back on the
 * Android main thread. A filter reads the "Statues" field: "Error" sends the server "Message" to
 * the view's error callback, and only "Success" is passed on to the subscriber. Each request's
 * Subscription is kept in a field so detachView can cancel it before the base class drops the
 * view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.OtherFanLiItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IOtherFanLiPresenter;
import com.ralralor.hdtpro.mvp.view.views.OtherFanliView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OtherFanLiPresenterImpl extends MvpBasePresenter<OtherFanliView> implements IOtherFanLiPresenter {

    /**
     * Holds the subscription of the latest sign-in list request. A second call replaces it, so
     * detach cancels only the newest one.
     */
    Subscription mGetSignInFanLiListSub;
    Subscription mGetOtherFanLiListSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mGetSignInFanLiListSub != null) {
            mGetSignInFanLiListSub.unsubscribe();
            mGetSignInFanLiListSub = null;
        }
        if (mGetOtherFanLiListSub != null) {
            mGetOtherFanLiListSub.unsubscribe();
            mGetOtherFanLiListSub = null;
        }

        super.detachView(retainInstance);
    }

    @Override
    public void getSignInFanLiList(String userId, String pageIndex, String pageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetSignInFanLiListSub = application.getHttpService()
                .getMySignInJiFenHis(userId, pageIndex, pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("signInFanLiResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSignInFanLiListError(jsonObject.get("Message").getAsString());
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
                            getView().onGetSignInFanLiListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Nothing in the body beyond its status is read; a successful response
                        // only signals the view.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSignInFanLiListSuccess();
                        }
                    }
                });
    }

    @Override
    public void getOtherFanLiList(String userId, String pageIndex, String pageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetOtherFanLiListSub = application.getHttpService().getOtherFanLiJiFenHis(userId, pageIndex, pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("otherFanLiResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOtherFanLiListError(jsonObject.get("Message").getAsString());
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
                            getView().onGetOtherFanLiListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // TypeToken keeps the generic element type that erasure would lose, so
                        // Gson can build a List of OtherFanLiItem from the "Data" array. Parsing
                        // happens before the attachment check, so the work is done even when no
                        // view will receive it.
                        List<OtherFanLiItem> otherFanLiItemList = new Gson().fromJson(jsonObject.get("Data"), new TypeToken<List<OtherFanLiItem>>() {
                        }.getType());
                        // "Total" is read as text, so a numeric 30 arrives as "30". A missing
                        // "Total" throws, and the subscriber's safe wrapper routes that exception
                        // to onError.
                        String otherFanLiValue = jsonObject.get("Total").getAsString();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOtherFanLiListSuccess(otherFanLiItemList, otherFanLiValue);
                        }

                    }
                });
    }

}
