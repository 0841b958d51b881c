/*
 * Loads one page of a user's consumption records between a start and an end time and shows them in
 * a ConsumeRecordListView. The request runs on the default scheduler and is observed on the main
 * thread. There a status filter reports "Error" replies, and a second filter reports an empty Data
 * array through onGetConsumeRecordEmpty. Only successful, non-empty pages reach onNext, which
 * converts Data into ConsumeRecordItem objects. detachView unsubscribes the stored request before
 * the base presenter detaches.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ConsumeRecordItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IConsumeRecordListPresenter;
import com.ralralor.hdtpro.mvp.view.views.ConsumeRecordListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ConsumeRecordListPresenterImpl extends MvpBasePresenter<ConsumeRecordListView> implements IConsumeRecordListPresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Stops pending callbacks for the stored request; the reference is kept, and unsubscribing
        // an already-unsubscribed Subscription has no further effect.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
    Subscription subscription;

    @Override
    public void getConsumeRecordList(String PageIndex,String PageSize,String userId,String startTime,String endTime) {
        // Page, user and time-range arguments go to getConsumeList unchanged and in the same
        // order; the new Subscription replaces the old one.
        subscription = application.getHttpService().getConsumeList(PageIndex,PageSize,userId,startTime,endTime)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("consumeList:" + jsonObject.toString());
                        // Runs on the main thread; a missing Statues or Message field throws and
                        // the error is routed to onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetConsumeRecordError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        boolean filterResult = false;
                        if (jsonObject.get("Data").getAsJsonArray().size() == 0) {
                            getView().dismissLoading();
                            getView().onGetConsumeRecordEmpty();
                        } else {
                            filterResult = true;
                        }
                        return filterResult;
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and exceptions from either filter end here with a fixed
                        // server-failure message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetConsumeRecordError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("consumelist:" + jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // getAsJsonArray("Data") is non-empty at this point; for example, a
                            // page of two records gives a two-element ConsumeRecordItem list. The
                            // conversion only runs while the view is attached.
                            getView().onGetConsumeRecordSuccess(gson.fromJson(jsonObject.getAsJsonArray("Data"),
                                    new TypeToken<List<ConsumeRecordItem>>() {
                                    }.getType()));
                        }
                    }
                });
    }


}
