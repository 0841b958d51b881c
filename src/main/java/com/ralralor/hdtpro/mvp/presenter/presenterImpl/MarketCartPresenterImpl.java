/*
 * Drives the shopping-cart screen. It loads the cart's goods page by page, changes an item's
 * quantity, deletes one item, empties the cart and confirms an order for selected goods. Each
 * request method builds the same chain: show loading, call the market HTTP service on the
 * application's subscribe scheduler, switch to the Android main thread, filter the JSON by its
 * Statues field, then report to the attached MarketCartView. Each request keeps its Subscription
 * in its own field, so detachView can cancel whatever is still running before the base presenter
 * releases the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketCartConfirmOrderItem;
import com.ralralor.hdtpro.mvp.module.MarketCartGoodsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketCartPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCartView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketCartPresenterImpl extends MvpBasePresenter<MarketCartView> implements IMarketCartPresenter {
    /**
     * Each of these handles is set by its matching request method and cleared by detachView;
     * calling the same method again replaces the stored handle with the newer request.
     */
    Subscription getCartInfoSub;
    Subscription changeCartGoodsNumSub;
    Subscription deleteCartGoodsSub;
    Subscription clearCartSub;
    Subscription confirmOrderSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (getCartInfoSub != null) {
            getCartInfoSub.unsubscribe();
            getCartInfoSub = null;
        }
        if (changeCartGoodsNumSub != null) {
            changeCartGoodsNumSub.unsubscribe();
            changeCartGoodsNumSub = null;
        }
        if (deleteCartGoodsSub != null) {
            deleteCartGoodsSub.unsubscribe();
            deleteCartGoodsSub = null;
        }
        if (clearCartSub != null) {
            clearCartSub.unsubscribe();
            clearCartSub = null;
        }
        if (confirmOrderSub != null){
            confirmOrderSub.unsubscribe();
            confirmOrderSub = null;
        }

        super.detachView(retainInstance);
    }

    @Override
    public void getCartInfo(String userid, String PageIndex, String PageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // observeOn is placed before filter, so the filter below and all subscriber callbacks run
        // on the main thread and can call the view directly.
        getCartInfoSub = application.getMarketHttpService().getCartGoodsList(userid, PageIndex, PageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())

                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cartInfo:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            // The view may have been detached while the request was in flight, so
                            // every view call checks for it first.
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetCartInfoError(jsonObject.get("Message").getAsString());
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
                            getView().onGetCartInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The product list sits under Data.CartProductList. The TypeToken keeps
                        // the element type, so Gson builds MarketCartGoodsItem objects rather than
                        // generic maps.
                        JsonObject dataObject = jsonObject.getAsJsonObject("Data");
                        List<MarketCartGoodsItem> cartGoodsItems = gson.fromJson(dataObject.get("CartProductList")
                                , new TypeToken<List<MarketCartGoodsItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetCartInfoSuccess(cartGoodsItems);
                        }

                    }
                });

    }

    @Override
    public void changeCartGoodsNum(String recordid, String num) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        changeCartGoodsNumSub = application.getMarketHttpService().changeCartGoodsNum(recordid, num)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("changeCartGoodsNumResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onChangeCartGoodsNumError(jsonObject.get("Message").getAsString());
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
                            getView().onChangeCartGoodsNumError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onChangeCartGoodsNumSuccess();
                        }

                    }
                });

    }

    @Override
    public void deleteCartGoods(String recordid) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        deleteCartGoodsSub = application.getMarketHttpService().deleteCartGoods(recordid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteCartGoodsNumResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDeleteCartGoodsError(jsonObject.get("Message").getAsString());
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
                            getView().onDeleteCartGoodsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteCartGoodsSuccess();
                        }

                    }
                });

    }

    @Override
    public void clearCart(String userid) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        clearCartSub = application.getMarketHttpService().clearCart(userid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteCartGoodsNumResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onClearCartError(jsonObject.get("Message").getAsString());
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
                            getView().onClearCartError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onClearCartSuccess();
                        }

                    }
                });

    }

    @Override
    public void confirmOrder(String userid, String selectedGoodsIdList) {

        confirmOrderSub = application.getMarketHttpService().cartConfirmOrder(userid, selectedGoodsIdList)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cartConfirmOrder:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onConfirmOrderError(jsonObject.get("Message").getAsString());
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
                            getView().onConfirmOrderError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String orderAmount = jsonObject.getAsJsonObject("Data").get("OrderAmount").getAsString();
                        // The whole Data object is mapped onto MarketCartConfirmOrderItem. Gson
                        // fills the fields whose names match Data's keys, and any field without a
                        // matching key keeps its default value.
                        MarketCartConfirmOrderItem marketCartConfirmOrderItem = gson.fromJson(jsonObject.get("Data")
                                , new TypeToken<MarketCartConfirmOrderItem>() {
                                }.getType());

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onConfirmOrderSuccess(marketCartConfirmOrderItem);
                        }
                    }
                });

    }
}
