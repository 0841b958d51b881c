/*
 * Loads the user's favourited market goods page by page and removes a single favourite, reporting
 * each outcome to MarketMyCollectView. Both operations call the market HTTP service on the
 * application's default scheduler and observe the result on the main thread. A status filter there
 * sends an "Error" response's message to the matching error callback and lets only "Success"
 * through. Each operation shows the loading indicator before it starts and dismisses it on every
 * reported outcome. Both subscriptions are cancelled in detachView.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketMyCollectItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyCollectPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCollectView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketMyCollectPresenterImpl extends MvpBasePresenter<MarketMyCollectView>
        implements IMarketMyCollectPresenter {
    /**
     * Holds the latest getMyMarketCollect request; reassigned on each page load.
     */
    Subscription subscription;

    /**
     * Holds the latest deleteCollect request, kept apart from the list load so detachView can
     * cancel both.
     */
    Subscription deleteCollectSub;

    /**
     * Unsubscribes the list and delete requests, if present, before the base presenter detaches
     * the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (deleteCollectSub != null) {
            deleteCollectSub.unsubscribe();
            deleteCollectSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyMarketCollect(String PageIndex, String PageSize, String userid) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The filter below runs on the main thread; an "Error" status dismisses loading and passes
        // the server's "Message" to onGetMyMarketCollectError.
        subscription = application.getMarketHttpService().getMarketMyCollect(PageIndex, PageSize, userid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myMarketCollect:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyMarketCollectError(jsonObject.get("Message").getAsString());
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
                            getView().dismissLoading();
                            getView().onGetMyMarketCollectError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is parsed as a list of MarketMyCollectItem for the requested page
                        // only; earlier pages are not kept here.
                        List<MarketMyCollectItem> goodsItemList = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<MarketMyCollectItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyMarketCollectSuccess(goodsItemList);
                        }
                    }
                });
    }

    @Override
    public void deleteCollect(String pid, String userid, String flag) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // Deletion calls the same collectGoods endpoint used to favourite a product on the detail
        // screen; the caller-supplied flag is forwarded unchanged and decides what the server
        // does.
        deleteCollectSub = application.getMarketHttpService().collectGoods(pid, userid, flag)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("productListResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDeleteMyCollectError(jsonObject.get("Message").getAsString());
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
                            getView().dismissLoading();
                            getView().onDeleteMyCollectError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Success carries no data back to the view, so the caller must update its
                        // own list after onDeleteMyCollectSuccess.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteMyCollectSuccess();
                        }
                    }
                });
    }
}
