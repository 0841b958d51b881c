/*
 * Fetches a product's detail, its recommended products, and performs the add-to-cart and favourite
 * requests for one goods-detail screen, reporting each result to the attached
 * MarketGoodsDetailView. Each public method starts one request from the application's market HTTP
 * service and keeps its Subscription in its own field. Each request runs on the application's
 * default scheduler and is observed on the Android main thread. A filter reads the response's
 * "Statues" field, sends an "Error" response's "Message" to the view, and lets only "Success"
 * responses reach onNext. detachView cancels all four tracked requests before handing off to the
 * base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketGoodsDetailPresenterImpl extends MvpBasePresenter<MarketGoodsDetailView>
        implements IMarketGoodsDetailPresenter {
    /**
     * Subscription of the latest getGoodsDetail call; reassigned on each call, so only the most
     * recent one is tracked and cancelled by detachView.
     */
    Subscription subscription;

    /**
     * Tracks the latest addGoodsToCart request; the two fields below do the same for collectGoods
     * and getRecommendGoods.
     */
    Subscription addToCartSub;

    Subscription collectGoodsSub;

    Subscription getRecommendGoodsSub;

    /**
     * Unsubscribes every tracked request and clears its field so no further response is delivered
     * after the view leaves. The null checks cover requests that were never started or were
     * already cleared by an earlier detach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (addToCartSub != null) {
            addToCartSub.unsubscribe();
            addToCartSub = null;
        }
        if (collectGoodsSub != null) {
            collectGoodsSub.unsubscribe();
            collectGoodsSub = null;
        }

        if (getRecommendGoodsSub != null) {
            getRecommendGoodsSub.unsubscribe();
            getRecommendGoodsSub = null;
        }

        super.detachView(retainInstance);
    }

    /**
     * 获取商品详情
     *
     * @param pid
     * @param skugid
     * @param attrval
     * @param userId
     */
    @Override
    public void getGoodsDetail(String pid, String skugid, String attrval, String userId) {
        // showLoading is paired with a dismissLoading call in each outcome path: the filter's
        // Error branch, onError and onNext.
        if (isViewAttached()) {
            getView().showLoading();
        }
        LogUtil.e("Presenter:pid:" + pid);
        LogUtil.e("Presenter:skugid:" + skugid);
        LogUtil.e("Presenter:attrval:" + attrval);

        // The filter and the Subscriber both sit after observeOn(mainThread), so all the getView()
        // calls inside them run on the UI thread. The network call itself runs on the
        // application's default scheduler.
        subscription = application.getMarketHttpService().getGoodsDetail(pid, skugid, attrval, userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("marketgoodsdetail:" + jsonObject.toString());
                        // An "Error" status is reported here inside the filter using the server's
                        // "Message" text, and the filter then returns false. For example,
                        // {"Statues":"Error","Message":"x"} calls onGetGoodsDetailError("x") and
                        // never reaches onNext.
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetGoodsDetailError(
                                        jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only an exact "Success" status passes to onNext. The comparison is
                        // case-sensitive, so "success" would be filtered out without any view
                        // callback.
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
                        // Reached on a transport failure, or when an operator upstream (such as
                        // the filter reading a missing field) throws. The view gets a fixed
                        // server-failure message instead of the exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetGoodsDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is parsed as a single MarketGoodsDetail object with the inherited
                        // gson instance. Parsing happens before the attachment check, so it runs
                        // even if the view has already gone.
                        MarketGoodsDetail goodsDetail = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<MarketGoodsDetail>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetGoodsDetailSuccess(goodsDetail);
                        }
                    }
                });
    }

    /**
     * 获取推荐商品
     *
     * @param PageIndex
     * @param PageSize
     * @param cateid
     * @param pid
     */
    @Override
    public void getRecommendGoods(String PageIndex, String PageSize, String cateid, String pid) {
        // Unlike the other requests, this one does not call showLoading, although each of its
        // outcome paths still calls dismissLoading. Paging values are passed through as strings
        // exactly as the caller supplied them.
        getRecommendGoodsSub = application.getMarketHttpService().getRecommendGoods(PageIndex, PageSize, cateid, pid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("recommendGoods:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRecommendGoodsError(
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
                            getView().dismissLoading();
                            getView().onGetRecommendGoodsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is expected to be a JSON array here; the TypeToken keeps the
                        // generic element type so Gson builds MarketGoodsListItem objects rather
                        // than maps.
                        List<MarketGoodsListItem> goodsItemList = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<MarketGoodsListItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRecommendGoodsSuccess(goodsItemList);
                        }
                    }
                });
    }

    /**
     * 添加商品到购物车
     *
     * @param userid
     * @param pid
     * @param num
     */
    @Override
    public void addGoodsToCart(String userid, String pid, String num) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The quantity is sent as the caller's string with no checks on range or format; the
        // server's "Statues" reply alone decides success.
        addToCartSub = application.getMarketHttpService().addToCart(userid, pid, num)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("addToCartResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAddToCartError(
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
                            getView().dismissLoading();
                            getView().onAddToCartError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The success body is ignored beyond its status; the view only learns that
                        // the add succeeded.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onAddToCartSuccess();
                        }
                    }
                });
    }

    /**
     * 收藏商品
     *
     * @param pid
     * @param userid
     * @param flag
     */
    @Override
    public void collectGoods(String pid, String userid, String flag) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The flag argument is forwarded unchanged to the collect endpoint, so the caller chooses
        // the action. MarketMyCollectPresenterImpl reuses this same endpoint to delete a
        // favourite.
        collectGoodsSub = application.getMarketHttpService().collectGoods(pid, userid, flag)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("collectGoodsResponse::" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onCollectGoodsError(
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
                            getView().dismissLoading();
                            getView().onCollectGoodsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCollectGoodsSuccess();
                        }
                    }
                });
    }
}
