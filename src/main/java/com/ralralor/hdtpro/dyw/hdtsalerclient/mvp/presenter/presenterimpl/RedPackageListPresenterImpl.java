/*
 * Loads a page of RedPackageListItem records for a merchant and date range and passes them to a
 * RedPackageListView. getRedPackageList shows loading, runs the request on the application's
 * default scheduler and observes on the main thread. A filter reports "Error" replies with the
 * server's Message and lets only "Success" through. detachView cancels the held subscription.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.RedPackageListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IRedPackageListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RedPackageListPresenterImpl extends MvpBasePresenter<RedPackageListView> implements IRedPackageListPresenter {
    /**
     * Holds the subscription of the latest list request. A new call overwrites it, and detachView
     * cancels whichever one it holds.
     */
    Subscription mGetRedPackageListSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mGetRedPackageListSub != null) {
            mGetRedPackageListSub.unsubscribe();
            mGetRedPackageListSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getRedPackageList(String businessNo, String startTime, String endTime, String pageIndex, String pageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetRedPackageListSub = application.getHttpService().getRedPackageList(businessNo, startTime, endTime, pageIndex, pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("redPackageList:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRedPackageListError(jsonObject.get("Message").getAsString());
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
                            getView().onGetRedPackageListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Parsed with the inherited gson into List<RedPackageListItem>. An absent
                        // or JSON-null "Data" yields null, which is passed to the view as is,
                        // while a mismatched shape throws into onError.
                        List<RedPackageListItem> redPackageList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<RedPackageListItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRedPackageListSuccess(redPackageList);
                        }
                    }
                });
    }
}
