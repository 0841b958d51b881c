/*
 * Loads one seller's details and toggles whether a user has collected that seller, passing results
 * to the attached SalerDetailView. Both requests run on the application's default scheduler, are
 * observed on the main thread and go through the same status filter: "Error" forwards the server's
 * "Message", and only "Success" continues. The detail reply's "Data" object is then converted to a
 * SalerItem with the gson instance available to the presenter before it reaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.SalerDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerDetailPresenterImpl extends MvpBasePresenter<SalerDetailView>
        implements ISalerDetailPresenter {

    /**
     * Holds the collect/uncollect request; getSalerDetailSubscription holds the detail request.
     */
    Subscription subscription;

    Subscription getSalerDetailSubscription;

    /**
     * Each subscription is cancelled and then cleared, so a later attach starts with both fields
     * null.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
        if(getSalerDetailSubscription != null){
            getSalerDetailSubscription.unsubscribe();
            getSalerDetailSubscription = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * Loading is shown only when a view is attached, and each callback that reaches the view calls
     * dismissLoading first.
     */
    @Override
    public void getSalerDetail(String businessNo, String userId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        getSalerDetailSubscription =  application.getHttpService()
                .getSalerDetailByBusinessNo(businessNo,userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("businessNo:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerDetailError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // For example, a reply with "Statues":"Error" and "Message":"m" shows "m"
                        // through onGetSalerDetailError and stops here; only "Success" reaches the
                        // mapping step.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .map(new Func1<JsonObject, SalerItem>() {
                    // Gson receives the SalerItem type through a TypeToken, and any exception
                    // thrown while converting "Data" is delivered to onError instead of onNext.
                    @Override
                    public SalerItem call(JsonObject jsonObject) {
                        Type salerDetailType = new TypeToken<SalerItem>() {
                        }.getType();
                        return gson.fromJson(jsonObject.get("Data"), salerDetailType);
                    }
                })
                .subscribe(new Subscriber<SalerItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    // This covers network failures and conversion errors alike: it prints the
                    // trace and shows a fixed generic message.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(SalerItem salerItem) {
                        LogUtil.e("salerDetail:" + salerItem.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerDetailSuccess(salerItem);
                        }
                    }
                });
    }

    /**
     * isAddCollect is final because the anonymous subscriber reads it later; the subscriber hands
     * the same flag back to the view together with the result.
     */
    @Override
    public void collectSaler(String userId, String businessId, final boolean isAddCollect) {
        if(isViewAttached()){
            getView().showLoading();
        }
        subscription =  application.getHttpService()
                .collectSaler(userId,businessId,isAddCollect)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // The response is logged before any field is read, so even a reply that
                        // later throws appears in the log.
                        LogUtil.e("myhongbaolist:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onCollectSalerError(jsonObject.get("Message").getAsString());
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
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCollectSalerError("服务器获取数据失败");
                        }
                    }

                    // On success the view gets the server's "Message" text together with the flag
                    // the request was made with.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("myCollectList:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCollectSalerSuccess(jsonObject.get("Message").getAsString(),isAddCollect);
                        }
                    }
                });
    }
}
