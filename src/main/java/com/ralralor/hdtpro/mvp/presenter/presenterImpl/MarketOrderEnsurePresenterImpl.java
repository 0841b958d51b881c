/*
 * Drives the order confirmation screen. It fetches the user's default receive address, the user's
 * pay credits and the shipping fee, and it submits a cart order, passing each outcome to the
 * attached MarketOrderEnsureView. Every request follows one pipeline: the market HTTP service call
 * runs on the application's default scheduler and results are observed on the Android main thread.
 * A filter then reports a server "Error" status and lets only "Success" through, and the
 * subscriber parses the Data field. Each Subscription is kept in a field so detachView can cancel
 * requests still in flight.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsurePresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketOrderEnsurePresenterImpl extends MvpBasePresenter<MarketOrderEnsureView> implements IMarketOrderEnsurePresenter{


    /**
     * Each field holds the subscription from the latest call of its request method, and a new call
     * replaces the reference.
     */
    Subscription getPesonJiFenSub,getYunFeiSub,getDefaultPeiSongWaySub,getDefaultReceiveAddressSub;
    Subscription makeOrderByCartSub,makeOrderByBuyNowSub;
    /**
     * Cancels every stored subscription that is not null before the base class detaches the view,
     * so pending responses stop reaching the callbacks below. Each field is then set to null so a
     * repeated detach skips it.
     */
    @Override
    public void detachView(boolean retainInstance) {


        if(getDefaultReceiveAddressSub != null){
            getDefaultReceiveAddressSub.unsubscribe();
            getDefaultReceiveAddressSub = null;
        }

        if(makeOrderByCartSub != null){
            makeOrderByCartSub.unsubscribe();
            makeOrderByCartSub = null;
        }
        if(makeOrderByBuyNowSub != null){
            makeOrderByBuyNowSub.unsubscribe();
            makeOrderByBuyNowSub = null;
        }
        if(getPesonJiFenSub != null){
            getPesonJiFenSub.unsubscribe();
            getPesonJiFenSub = null;
        }
        if(getYunFeiSub != null){
            getYunFeiSub.unsubscribe();
            getYunFeiSub = null;
        }
        if(getDefaultPeiSongWaySub != null){
            getDefaultPeiSongWaySub.unsubscribe();
            getDefaultPeiSongWaySub = null;
        }


        super.detachView(retainInstance);
    }
    /**
     * Reports one of three outcomes for the address lookup: a server error message, an empty
     * result when Data holds no entries, or the first entry of Data parsed as a
     * ReceiveAddressItem.
     */
    @Override
    public void getDefaultReceiveAddress(String userId) {

        // Subscribing on the default scheduler and observing on the main thread means the filters
        // and the subscriber below run on the main thread, where the view callbacks are called.
        getDefaultReceiveAddressSub = application.getMarketHttpService().getDefaultReceiveAdress(userId).subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getDefaultReceiveAddress:"+jsonObject.toString());
                        // A response whose "Statues" is "Error" is reported here with its Message.
                        // Any status other than "Success", "Error" included, stops the chain, so a
                        // different value reaches no view callback at all. A response without the
                        // "Statues" field makes get return null and throws, and RxJava delivers
                        // that exception to onError below.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            // The view can detach before the response arrives, so every callback
                            // checks isViewAttached first.
                            if (isViewAttached()) {
                                getView().onGetDefaultReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        boolean result = false;
                        JsonArray dataJsonArray = jsonObject.getAsJsonArray("Data");
                        // An empty Data array is reported as "no default address" rather than as
                        // an error, and it is filtered out so onNext never indexes into an empty
                        // array.
                        if(dataJsonArray.size() == 0){
                            if (isViewAttached()) {
                                getView().onGetDefaultReceiveAddressEmpty();
                            }
                        }else {
                            result = true;
                        }
                        return result;
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on network or parsing failures, including exceptions thrown
                        // inside the filters; the view gets a fixed message rather than the
                        // exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonArray dataArray = jsonObject.getAsJsonArray("Data");
                        // Only the first entry of Data is used, even if the server returns several
                        // addresses.
                        ReceiveAddressItem receiveAddressItem = gson.fromJson(dataArray.get(0),new TypeToken<com.ralralor.hdtpro.mvp.module.ReceiveAddressItem>(){}.getType());
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressSuccess(receiveAddressItem);
                        }
                    }
                });

    }

    @Override
    public void getDefaultPeiSongWay() {

    }

    /**
     * Fetches the user's pay credits. onNext reads the number at Data.UserPayCredits, so Data must
     * be an object here, unlike the bare values the other requests read.
     */
    @Override
    public void getPersonJiFen(String userId) {

        getPesonJiFenSub = application.getMarketHttpService().getPersonJiFen(userId).subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getPersonJiFenSub:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().onGetPersonJiFenError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).
                subscribe(new Subscriber<JsonObject>() {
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
                        double jiFenVal = jsonObject.getAsJsonObject("Data").get("UserPayCredits").getAsDouble();
                        if (isViewAttached()) {
                            getView().onGetPersonJiFenSuccess(jiFenVal);
                        }
                    }
                });
    }

    /**
     * Requests the shipping fee for the selected cart items, address and shipping method. The
     * loading indicator shown first is dismissed right before the error or success callback.
     */
    @Override
    public void getYunFei(String userid, String shipName, String saId, String selectedCartItemKeyList, String fullCut) {

        if(isViewAttached()){
            getView().showLoading();
        }
        getYunFeiSub = application.getMarketHttpService().getYunFei(userid,shipName,saId,selectedCartItemKeyList,fullCut).subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewYunFei:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetYunFeiError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).
                subscribe(new Subscriber<JsonObject>() {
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
                        // Data is a bare number read as a double. For example, a Data of 12.5 is
                        // passed to onGetYunFeiSuccess as 12.5.
                        double yunFeiVal = jsonObject.get("Data").getAsDouble();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetYunFeiSuccess(yunFeiVal);
                        }
                    }
                });
    }

    /**
     * Submits the selected cart items as an order with the chosen address, shipping method, credit
     * count, fullCut and buyer remark, passing the arguments to cartSubmitOrder unchanged. Loading
     * is handled the same way as in getYunFei.
     */
    @Override
    public void makeOrderByCart(String userid,String selectedCartItemKeyList,String saId,String shipName,String payCreditCount,String fullCut,String buyerRemark) {
        if(isViewAttached()){
            getView().showLoading();
        }
        makeOrderByCartSub = application.getMarketHttpService().cartSubmitOrder(userid,selectedCartItemKeyList,saId,shipName,payCreditCount,fullCut,buyerRemark).
                subscribeOn(application.defaultSubscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("makeOrderByCartResponse:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onMakeOrderByCartError(jsonObject.get("Message").getAsString());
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
                            getView().onMakeOrderByCartError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // On success Data is a plain string, taken as the new order number and
                        // handed to the view.
                        String marketOrderNo = jsonObject.get("Data").getAsString();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onMakeOrderByCartSuccess(marketOrderNo);
                        }
                    }
                });
    }



    @Override
    public void makeOrderByBuyNow() {

    }

}
