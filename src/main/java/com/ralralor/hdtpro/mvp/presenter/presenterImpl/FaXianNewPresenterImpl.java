/*
 * Loads the activity banners for the discovery screen: getFaXianBanner shows loading, sends the
 * request on the default subscribe scheduler and handles the reply on the main thread, where the
 * "Statues" field decides between an error report and parsing. Only "Success" responses reach
 * onNext, which turns the "activityllist" array into banner items for the view, and the
 * subscription is kept so detachView can cancel it.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IFaXianNewPresenter;
import com.ralralor.hdtpro.mvp.view.views.FaXianNewView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 发现界面的Presenter实现类
 */

public class FaXianNewPresenterImpl extends MvpBasePresenter<FaXianNewView> implements IFaXianNewPresenter {

    /**
     * Null until the first banner request; holds only the latest one.
     */
    Subscription mGetFaXianBannerSub;

    /**
     * Cancels the pending banner request after the base class detaches the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mGetFaXianBannerSub != null)
            mGetFaXianBannerSub.unsubscribe();
    }

    @Override
    public void getFaXianBanner() {
        if (isViewAttached())
            getView().showLoading();

        mGetFaXianBannerSub = application.getHttpService().getFaXianBanner()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("faXianBannerResponse" + jsonObject.toString());
                        // Error responses are reported here because the filter discards them, and
                        // the view receives the server's Message text.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetFaXianBannerError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetFaXianBannerError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The list comes from the top-level "activityllist" key rather than
                        // "Data", using the gson instance from the base presenter; if the key is
                        // absent Gson returns null and the view gets a null list.
                        List<BannerHuoDongItem> bannerHuoDongItemList = gson.fromJson(jsonObject.get("activityllist"),
                                new TypeToken<List<BannerHuoDongItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetFaXianBannerSuccess(bannerHuoDongItemList);
                        }
                    }
                });
    }
}
