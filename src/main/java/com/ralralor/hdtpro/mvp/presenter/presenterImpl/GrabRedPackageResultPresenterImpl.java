/*
 * Fetches the seller advertisement attached to a red packet for the grab-result screen. The
 * request runs on the default subscribe scheduler, its "Statues" field is checked on the main
 * thread, and only the first element of a successful "Data" array becomes a RedPackageAdsItem. The
 * single subscription is cancelled and cleared on detach.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.RedPackageAdsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IGrabRedPackageResultPresenter;
import com.ralralor.hdtpro.mvp.view.views.GrabRedPackageResultView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 抢红包结果界面的Presenter实现类
 */

public class GrabRedPackageResultPresenterImpl extends MvpBasePresenter<GrabRedPackageResultView>
        implements IGrabRedPackageResultPresenter {

    /**
     * Holds the current ads request; reset to null once it has been cancelled.
     */
    Subscription mSubscription;

    /**
     * Cancels the request before the base class detaches the view and nulls the field, so a second
     * detach finds nothing to cancel.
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
    public void getSalerAdsByRedPackageId(String redPackageId) {
        if (isViewAttached())
            getView().showLoading();
        mSubscription = application.getHttpService().getRedPackageAds(redPackageId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("redPackageAds:" + jsonObject.toString());
                        // A server-side Error dismisses loading and reports the Message here
                        // because the filter drops the response; any status other than "Success"
                        // is also dropped.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerAdsError(jsonObject.get("Message").getAsString());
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
                            getView().onGetSalerAdsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // getAsJsonArray casts Data to an array; a missing Data key gives null,
                        // which skips parsing.
                        JsonArray jsonArray = jsonObject.getAsJsonArray("Data");
                        RedPackageAdsItem redPackageAdsItem = null;
                        // An absent or empty array leaves the item null and the view still gets
                        // onGetSalerAdsSuccess(null); with [a, b] only a is parsed and b is
                        // ignored.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            redPackageAdsItem = gson.fromJson(jsonArray.get(0), new TypeToken<RedPackageAdsItem>() {
                            }.getType());
                        }
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerAdsSuccess(redPackageAdsItem);
                        }
                    }
                });
    }
}
