/*
 * Loads the three independent data sets of the market home screen (banners, categories and a paged
 * list of topic kinds) and hands each one to MarketIndexView. Each getter starts one request from
 * the market HTTP service and stores its Subscription in its own field. The request runs on the
 * application's default scheduler and is observed on the main thread, where a filter checks the
 * "Statues" field. An "Error" response's "Message" goes to that getter's error callback, and only
 * "Success" responses are parsed from "Data". None of these calls show or dismiss a loading
 * indicator, and detachView cancels all three before the base presenter detaches.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketBannerItem;
import com.ralralor.hdtpro.mvp.module.MarketCategoryItem;
import com.ralralor.hdtpro.mvp.module.MarketZhuanTiKindItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketIndexPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketIndexView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketIndexPresenterImpl extends MvpBasePresenter<MarketIndexView>
        implements IMarketIndexPresenter {

    /**
     * One field per request type, each holding the most recent call's subscription. Calling a
     * getter again replaces the stored subscription.
     */
    Subscription bannerSub, categorySub, zhuantiKindSub;

    /**
     * Cancels whichever of the three requests were started and nulls their fields; requests never
     * started leave a null field and are skipped.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (bannerSub != null) {
            bannerSub.unsubscribe();
            bannerSub = null;
        }
        if (categorySub != null) {
            categorySub.unsubscribe();
            categorySub = null;
        }
        if (zhuantiKindSub != null) {
            zhuantiKindSub.unsubscribe();
            zhuantiKindSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getBannerInfo() {
        // The banner list takes no parameters; its outcome is reported only through
        // onGetBannerInfoSuccess or onGetBannerInfoError, with no loading-state calls.
        bannerSub = application.getMarketHttpService().getShopBannerList()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("marketBanner:" + jsonObject.toString());
                        // Runs on the main thread because it follows observeOn. An "Error" status
                        // reports the server message and then returns false, so that response
                        // never reaches onNext.
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetBannerInfoError(
                                        jsonObject.get("Message").getAsString());
                            }
                        }
                        // Any status other than an exact "Success" stops here.
                        return jsonObject.get("Statues").getAsString()
                                .equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and exceptions thrown upstream in the chain land
                        // here, and the view receives a fixed server-failure message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onGetBannerInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" must be a JSON array of banner objects; the anonymous TypeToken
                        // subclass keeps the List element type for Gson.
                        List<MarketBannerItem> bannerItemList = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<MarketBannerItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().onGetBannerInfoSuccess(bannerItemList);
                        }
                    }
                });
    }

    @Override
    public void getCategoryInfo() {
        // Same flow as getBannerInfo, but it reports to the category callbacks and parses
        // MarketCategoryItem entries.
        categorySub = application.getMarketHttpService().getShopCategpory()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("categoryList:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetCategoryInfoError(
                                        jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString()
                                .equals("Success");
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
                            getView().onGetCategoryInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        List<MarketCategoryItem> categoryItemList = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<MarketCategoryItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().onGetCategoryInfoSuccess(categoryItemList);
                        }
                    }
                });
    }

    @Override
    public void getZhuanTiKindInfo(String PageIndex, String PageSize) {
        // PageIndex and PageSize are forwarded as strings without any checks; the service decides
        // how to read them.
        zhuantiKindSub = application.getMarketHttpService().getZhuanTiCaterogy(PageIndex, PageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("zhuantiCategory:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetZhuanTiKindInfoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString()
                                .equals("Success");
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
                            getView().onGetZhuanTiKindInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Each page's items are handed to the view as a fresh list; this presenter
                        // keeps no earlier pages, so any merging is left to the view.
                        List<MarketZhuanTiKindItem> zhuanTiKindItemList = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<MarketZhuanTiKindItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().onGetZhuanTiKindInfoSuccess(zhuanTiKindItemList);
                        }
                    }
                });
    }
}
