/*
 * Fetches one page of platform help entries for a question type and reports the result to the
 * attached PlatFormHelpListView. getHelpList shows loading, runs the request on the application's
 * default subscribe scheduler, and delivers the JSON response on the Android main thread. There a
 * filter sorts it by its Statues field. Only a Success response reaches onNext, which maps Data to
 * a list, and detachView cancels the stored request before the base class releases the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPlatFormHelpListPresenter;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PlatFormHelpListPresenterImpl extends MvpBasePresenter<PlatFormHelpListView>
        implements IPlatFormHelpListPresenter {
    /**
     * Holds the subscription of the most recent getHelpList call only; each call overwrites it,
     * and detachView cancels and clears it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Unsubscribing first means no response callback can reach the view after the base class
        // detaches it.
        super.detachView(retainInstance);
    }

    @Override
    public void getHelpList(String quesType, String pageIndex, String pageSize) {
        if(isViewAttached()) {
            getView().showLoading();
        }

        // observeOn comes before filter, so the filter's view calls and the subscriber both run on
        // the main thread.
        subscription = application.getHttpService().
                getPlatformHelpList(quesType,pageIndex,pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("platformHelpList:" + jsonObject.toString());
                        // An Error status reports the server's Message here, because that response
                        // is then dropped and onNext never runs for it.
                        if(jsonObject.get("Statues").getAsString().equals("Error")) {
                            if(isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetHelpListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only Success passes; Error was reported above, and any other value is
                        // dropped with no view callback. A missing Statues field makes getAsString
                        // throw, which RxJava routes to onError.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    // A filtered-out response completes the stream without onNext, so nothing is
                    // done here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and exceptions thrown in the filter all end here, and
                        // the view gets a fixed message instead of the server's.
                        if(isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetHelpListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The anonymous TypeToken subclass keeps the generic
                        // List<PlatFormHelpListItem> type, so the inherited gson can build typed
                        // items from the Data array.
                        List<PlatFormHelpListItem> helpItemList =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<PlatFormHelpListItem>>() {
                                }.getType());

                        if(isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetHelpListSuccess(helpItemList);
                        }
                    }
                });
    }
}
