/*
 * Serves the goods-detail screen. Adding a product to the cart and marking it as collected each go
 * through the market HTTP service with the shared status filter, and results reach
 * MarketGoodsDetailViewNew on the main thread. Each request keeps its Subscription in its own
 * field. detachView cancels all three fields before handing off to the base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsDetailNewPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailViewNew;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketGoodsDetailNewPresenterImpl extends MvpBasePresenter<MarketGoodsDetailViewNew> implements IMarketGoodsDetailNewPresenter {
    Subscription getGoodsDetailAndRecommendGoodsSub;

    Subscription addToCartSub;

    Subscription collectGoodsSub;
    @Override
    public void detachView(boolean retainInstance) {
        if (getGoodsDetailAndRecommendGoodsSub != null){
            getGoodsDetailAndRecommendGoodsSub.unsubscribe();
            getGoodsDetailAndRecommendGoodsSub = null;
        }
        if (addToCartSub != null){
            addToCartSub.unsubscribe();
            addToCartSub = null;
        }
        if (collectGoodsSub != null) {
            collectGoodsSub.unsubscribe();
            collectGoodsSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getGoodsDetailAndRecommendGoods(String pid, String skugid, String attrval, String userId, String cateid
            , String recommendGoodsPageIndex, String recommendGoodsPageSize) {
        // Only shows the loading state; no request is made here
        if (isViewAttached()){
            getView().showLoading();
        }
    }

    @Override
    public void addGoodsToCart(String userid, String pid, String num) {
        if (isViewAttached()){
            getView().showLoading();
        }
        // The network call runs on the application's subscribe scheduler, and observeOn moves the
        // filter and all callbacks onto the main thread.
        addToCartSub = application.getMarketHttpService().addToCart(userid, pid, num)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("addToCartResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAddToCartError(jsonObject.get("Message").getAsString());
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
                            getView().onAddToCartError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onAddToCartSuccess();
                        }

                    }
                });

    }

    @Override
    public void collectGoods(String pid, String userid, String flag) {
        if (isViewAttached()){
            getView().showLoading();
        }
        collectGoodsSub = application.getMarketHttpService().collectGoods(pid, userid, flag)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("collectGoodsResponse::"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()){
                                getView().dismissLoading();
                                getView().onCollectGoodsError(jsonObject.get("Message").getAsString());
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
                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onCollectGoodsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onCollectGoodsSuccess();
                        }

                    }
                });
    }
}
