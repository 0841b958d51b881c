/*
 * Fetches one page of help requests for a user and passes the parsed list to the list view. The
 * page index and page size are forwarded as strings, unchanged, to getDianXiaoErSeekHelpList. The
 * request runs on the background scheduler and is delivered on the main thread. A status filter
 * reports "Error" with the server's Message, and a "Success" response has its Data parsed by Gson.
 * Loading is shown before the request and dismissed before either callback.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErListPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SeekHelpFromDianXiaoErListPresenterImpl extends MvpBasePresenter<SeekHelpFromDianXiaoErListView> implements ISeekHelpFromDianXiaoErListPresenter {

    /**
     * Holds the most recent page request, and each call to getQuesOfDianXiaoErList replaces it.
     */
    Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        // detachView unsubscribes and clears this field so that no callback reaches a detached
        // view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getQuesOfDianXiaoErList(String pageIndex, String pageSize, String userId) {
        if (isViewAttached())
            getView().showLoading();
        // The filter runs after observeOn, so it executes on the main thread. It drops every
        // response whose Statues is not "Success" and reports an "Error" one to the view.
        mSubscription = application.getHttpService().getDianXiaoErSeekHelpList(pageIndex, pageSize, userId).subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("dianXiaoErQuesList:" + jsonObject.toString());
                if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetQuesOfDianXiaoErListError(jsonObject.get("Message").getAsString());
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures, and exceptions thrown upstream including those in the filter,
                // end here with a fixed message.
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetQuesOfDianXiaoErListError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Data must be a JSON array of list items, and the TypeToken keeps the List
                // element type for Gson.
                List<SeekHelpFromDianXiaoErListItem> seekHelpFromDianXiaoErListItemList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<SeekHelpFromDianXiaoErListItem>>() {
                }.getType());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetQuesOfDianXiaoErListSuccess(seekHelpFromDianXiaoErListItemList);
                }
            }
        });
    }
}
