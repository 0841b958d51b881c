/*
 * Drives the buy-now order confirmation screen by running five requests through the application's
 * market HTTP service on its default subscribe scheduler and delivering each result to the
 * attached view on the Android main thread. Every response is a JSON object whose "Statues" field
 * is checked first. "Error" forwards the server "Message" to the matching error callback, and only
 * "Success" reaches onNext, where the "Data" field is parsed. Each request keeps its Subscription
 * in its own field, so detachView can cancel whatever is still pending. Every view callback is
 * guarded by isViewAttached, because results can arrive after the screen has gone.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsureByBuyNowPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByBuyNowView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketOrderEnsureByBuyNowPresenterImpl extends MvpBasePresenter<MarketOrderEnsureByBuyNowView> implements IMarketOrderEnsureByBuyNowPresenter {

    /**
     * Each field holds the Subscription of one request, is assigned when that request's method
     * starts, and is read only by detachView.
     */
    Subscription getDefaultReceiveAddressSub;
    Subscription getPesonJiFenSub;
    Subscription getYunFeiSub;
    Subscription submitOrderBuyNowSub;
    Subscription getDefaultPeiSongWaySub;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing before super.detachView stops pending callbacks from firing once the view
        // is released. Nulling each field makes a repeated detach skip work already done.
        if (getDefaultReceiveAddressSub != null) {
            getDefaultReceiveAddressSub.unsubscribe();
            getDefaultReceiveAddressSub = null;
        }
        if (getDefaultPeiSongWaySub != null) {
            getDefaultPeiSongWaySub.unsubscribe();
            getDefaultPeiSongWaySub = null;
        }
        if (getPesonJiFenSub != null) {
            getPesonJiFenSub.unsubscribe();
            getPesonJiFenSub = null;
        }
        if (getYunFeiSub != null) {
            getYunFeiSub.unsubscribe();
            getYunFeiSub = null;
        }
        if (submitOrderBuyNowSub != null) {
            submitOrderBuyNowSub.unsubscribe();
            submitOrderBuyNowSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getDefaultReceiveAddress(String userId) {
        // Runs two filters in sequence: the status check, then an emptiness check on "Data". The
        // result is that onNext only ever sees a non-empty address array.
        getDefaultReceiveAddressSub = application.getMarketHttpService().getDefaultReceiveAdress(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getDefaultReceiveAddress:" + jsonObject.toString());
                        // A missing "Statues" or "Message" field makes get return null and
                        // getAsString throw. RxJava then routes that exception to onError, which
                        // shows the fixed failure text instead.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetDefaultReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" lets the response through. A response whose "Statues" is
                        // neither "Error" nor "Success" is dropped without any view callback.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // An empty "Data" array means no default address is set. For example,
                        // "Data": [] triggers onGetDefaultReceiveAddressEmpty and stops the chain,
                        // while an array of two entries passes on to onNext.
                        JsonArray dataJsonArray = jsonObject.getAsJsonArray("Data");
                        boolean result=false;
                        if(dataJsonArray.size()==0){
                            if(isViewAttached()){
                                getView().onGetDefaultReceiveAddressEmpty();
                            }
                        }else{
                            result=true;
                        }
                        return result;
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for network failures and for exceptions thrown in either filter.
                        // The view gets a fixed message rather than a server "Message".
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonArray dataArray = jsonObject.getAsJsonArray("Data");
                        // Only the first array element is treated as the default address. In the
                        // two-entry example, the second entry is ignored.
                        ReceiveAddressItem receiveAddressItem = gson.fromJson(dataArray.get(0),new TypeToken<ReceiveAddressItem>(){}.getType());
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressSuccess(receiveAddressItem);
                        }
                    }
                });
    }

    @Override
    public void getDefaultPeiSongWay() {
        // Unlike the address request, there is no emptiness filter here, because "Data" is
        // expected to be a single object rather than an array.
        getDefaultPeiSongWaySub=application.getMarketHttpService().getDefaultPeiSongWay()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getDefaultPeiSongWay:" + jsonObject.toString());
                        // The same status handling as the address request, but errors go to
                        // onGetDefaultPeiSongWayError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetDefaultPeiSongWayError(jsonObject.get("Message").getAsString());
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
                            getView().onGetDefaultPeiSongWayError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is mapped directly onto one PeiSongWayItem. A null or mismatched
                        // "Data" surfaces as a Gson result or exception here, not as an Error
                        // status.
                        PeiSongWayItem peiSongWayItem=gson.fromJson(jsonObject.get("Data"),new TypeToken<PeiSongWayItem>(){}.getType());
                        if(isViewAttached()){
                            getView().onGetDefaultPeiSongWaySuccess(peiSongWayItem);
                        }
                    }
                });
    }

    @Override
    public void getPersonJiFen(String userId) {
        // Fetches the user's JiFen value. The flow matches the other requests: status filter, then
        // parse in onNext.
        getPesonJiFenSub=application.getMarketHttpService().getPersonJiFen(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getPersonJiFenSub:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetPersonJiFenError(jsonObject.get("Message").getAsString());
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
                            getView().onGetPersonJiFenError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonObject dataObject = jsonObject.getAsJsonObject("Data");
                        // "Data" must be an object carrying "UserPayCredits". The value is read as
                        // a double, so a response of "UserPayCredits": 120 reaches the view as
                        // 120.0.
                        double jiFenVal = dataObject.get("UserPayCredits").getAsDouble();
                        if(isViewAttached()){
                            getView().onGetPersonJiFenSuccess(jiFenVal);
                        }
                    }
                });
    }

    @Override
    public void getYunFei(String userid, String shipName, String saId, String selectedCartItemKeyList, String fullCut) {
        // The loading indicator is shown before the request starts. The Error branch of the
        // filter, onError and onNext each dismiss it before reporting, because only one of them
        // runs for a given response.
        if(isViewAttached()){
            getView().showLoading();
        }
        // All five arguments are passed to the HTTP service unchanged as strings. Any formatting,
        // such as how selectedCartItemKeyList is joined, is left to the caller.
        getYunFeiSub=application.getMarketHttpService().getYunFei(userid,shipName,saId,selectedCartItemKeyList,fullCut)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewYunFei:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                // Loading is dismissed here because the filter will reject this
                                // item, so onNext, the other place that dismisses it, never runs
                                // for an Error response.
                                getView().dismissLoading();
                                getView().onGetYunFeiError(jsonObject.get("Message").getAsString());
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
                            getView().onGetYunFeiError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is read as a bare number rather than an object. For example,
                        // "Data": 8 becomes 8.0 for onGetYunFeiSuccess.
                        double yunFeiVal = jsonObject.get("Data").getAsDouble();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetYunFeiSuccess(yunFeiVal);
                        }
                    }
                });
    }

    @Override
    public void makeOrderByBuyNow(String userid, String pid, String num, String saId, String shipName, String payCreditCount, String fullCut, String buyerRemark) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // The call's arguments are forwarded unchanged, in the order the HTTP service's
        // buyNowSubmitOrder expects. This order differs from makeOrderByBuyNow's own parameter
        // order for shipName and saId.
        submitOrderBuyNowSub=application.getMarketHttpService().buyNowSubmitOrder(userid, pid, num, saId, shipName, payCreditCount, fullCut, buyerRemark)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("submitOrderByBuyNow:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // The server's "Message" is passed through so the view can show
                                // why the order was refused. The loading indicator is closed
                                // first.
                                getView().onSubmitOrderByBuyNowError(jsonObject.get("Message").getAsString());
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
                            // Transport and parsing failures use the same fixed text as the other
                            // requests, so the view cannot tell them apart from each other.
                            getView().onSubmitOrderByBuyNowError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // On success, "Data" holds the new order number as a string, which is
                        // handed to the view for the next step.
                        String marketOrderNo = jsonObject.get("Data").getAsString();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onSubmitOrderByBuyNowSuccess(marketOrderNo);
                        }
                    }
                });
    }
}
