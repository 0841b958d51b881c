/*
 * Drives an order-confirmation screen for selected cart items. It loads the user's default receive
 * address and point balance, quotes the shipping fee, submits the order, and then posts pay info
 * after a points payment. Each request runs on the application's default subscribe scheduler and
 * is observed on the Android main thread. A filter on the "Statues" field sends an "Error"
 * response's "Message" to the view and passes only "Success" on to onNext. Every subscription is
 * kept in a field so that detachView can cancel any request still pending.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderEnsureByCartPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderEnsureByCartView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketOrderEnsureByCartPresenterImpl extends MvpBasePresenter<MarketOrderEnsureByCartView> implements IMarketOrderEnsureByCartPresenter {


    /**
     * Each field holds the most recent subscription of one request, so detachView can cancel it;
     * null means none was started or it was already released.
     */
    Subscription getDefaultReceiveAddressSub;
    Subscription getPesonJiFenSub;
    Subscription getYunFeiSub;
    Subscription submitOrderByCartSub;
    Subscription prePayOnJiFenZhiFuSub;

    /**
     * Unsubscribes all five requests before the base detach, so no pending response reaches the
     * view afterwards; the fields are nulled to drop the references.
     */
    @Override
    public void detachView(boolean retainPersistentState) {
        if (getDefaultReceiveAddressSub != null) {
            getDefaultReceiveAddressSub.unsubscribe();
            getDefaultReceiveAddressSub = null;
        }

        if (getPesonJiFenSub != null) {
            getPesonJiFenSub.unsubscribe();
            getPesonJiFenSub = null;
        }

        if (getYunFeiSub != null) {
            getYunFeiSub.unsubscribe();
            getYunFeiSub = null;
        }

        if (submitOrderByCartSub != null) {
            submitOrderByCartSub.unsubscribe();
            submitOrderByCartSub = null;
        }

        if (prePayOnJiFenZhiFuSub != null) {
            prePayOnJiFenZhiFuSub.unsubscribe();
            prePayOnJiFenZhiFuSub = null;
        }
        super.detachView(retainPersistentState);
    }

    /**
     * 获取默认收货地址
     */
    @Override
    public void getDefaultReceiveAddress(String userId) {
        // Loads the default address through two filters: the first checks the status and the
        // second checks that "Data" is non-empty. onNext therefore always sees a Success response
        // with at least one element.
        getDefaultReceiveAddressSub = application.getMarketHttpService().getDefaultReceiveAdress(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getDefaultReceiveAddress:" + jsonObject.toString());
                        // A status of "Error" reports the server's "Message". Any status other
                        // than "Success" is then filtered out, so a status that is neither
                        // produces no callback at all.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().onGetDefaultReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        boolean flag = false;
                        // "Data" is read as an array here; if the value is not an array, the
                        // exception goes to onError.
                        JsonArray dateJsonArray = jsonObject.getAsJsonArray("Data");
                        // An empty array is a valid "no default address" answer: the view gets the
                        // empty callback instead of an error, and the item is dropped.
                        if (dateJsonArray.size() == 0) {
                            if (isViewAttached()) {
                                getView().onGetDefaultReceiveAddressEmpty();
                            }
                        } else {
                            flag = true;
                        }

                        return flag;
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on network or parse failure, and also when a filter throws, for
                        // example when "Statues" is missing and get(...) returns null. The view
                        // then gets a fixed failure message instead of the server's text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonArray dateJsonArray = jsonObject.getAsJsonArray("Data");
                        // Only the first element of "Data" is converted to a ReceiveAddressItem
                        // with the inherited gson instance; any further elements are ignored.
                        ReceiveAddressItem receiveAddressItem = gson.fromJson(dateJsonArray.get(0), new TypeToken<ReceiveAddressItem>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().onGetDefaultReceiveAddressSuccess(receiveAddressItem);
                        }
                    }
                });
    }

    /**
     * 获取用户积分情况
     */
    @Override
    public void getPersonJiFen(String userId) {
        // Loads the user's point balance; unlike the address request, a Success response goes
        // straight to onNext with no emptiness check.
        getPesonJiFenSub = application.getMarketHttpService().getPersonJiFen(userId)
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
                       // Here "Data" is an object, not an array. Its "UserPayCredits" is read as a
                       // double, so a value of 120 or "120" reaches the view as 120.0.
                       JsonObject dateJsonObject = jsonObject.getAsJsonObject("Data");
                        double jiFenVal = dateJsonObject.get("UserPayCredits").getAsDouble();

                        if (isViewAttached()) {
                            getView().onGetPersonJiFenSuccess(jiFenVal);
                        }
                    }
                });
    }

    /**
     * 获取快递运费
     */
    @Override
    public void getYunFei(String userid, String shipName, String saId, String selectedCartItemKeyList, String fullCut) {
        // Shows loading before the request. It is dismissed on a server "Error", in onError and in
        // onNext, before the matching view callback.
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Quotes shipping for the given user, shipping name, address id, selected cart item keys
        // and full-cut value; the arguments are passed to the service unchanged.
        getYunFeiSub = application.getMarketHttpService().getYunFei(userid, shipName, saId, selectedCartItemKeyList, fullCut)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewYunFei:" + jsonObject.toString());
                        // dismissLoading comes before the error callback, so the view reports the
                        // failure with the indicator already hidden.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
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
                        // Failures here include a "Data" value that cannot be read as a number,
                        // since getAsDouble throws inside onNext.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetYunFeiError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // For this request "Data" is a bare number, for example 8.5, which is
                        // passed to the view as the fee.
                        double yunFeiVal = jsonObject.get("Data").getAsDouble();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetYunFeiSuccess(yunFeiVal);
                        }

                    }
                });
    }

    /**
     * Submits an order built from the selected cart items with the chosen address, shipping name,
     * points to spend, full-cut value and buyer remark. The loading and error handling follow the
     * same pattern as the shipping quote.
     */
    @Override
    public void makeOrderByCart(final String userid, String selectedCartItemKeyList, String saId, String shipName,
                                String payCreditCount, String fullCut, String buyerRemark) {

        if (isViewAttached()) {
            getView().showLoading();
        }

        // The subscription is stored so that detachView can cancel a submission still in flight.
        submitOrderByCartSub = application.getMarketHttpService()
                .cartSubmitOrder(userid, selectedCartItemKeyList, saId, shipName, payCreditCount, fullCut, buyerRemark)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("makeOrderByCartResponse:" + jsonObject.toString());
                        // A server "Error" ends the flow with the server's message and no order
                        // id.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onSubmitOrderByCartError(jsonObject.get("Message").getAsString());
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
                        // Network and parse failures share one fixed message with server-side
                        // failures that carry no text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSubmitOrderByCartError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // On success "Data" holds the new order id as a string, which is handed to
                        // the view.
                        String marketOrderId = jsonObject.get("Data").getAsString();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSubmitOrderByCartSuccess(marketOrderId);
                        }
                    }
                });
    }

    /**
     * Sends the payment info for an order after a points payment. It passes the order id, pay
     * name, address id and user id to the service's beforeOrderPay call.
     */
    @Override
    public void afterJiFenPaySubmitPayInfo(String OrderId, String payName, String saId, String userid) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Uses the same scheduling, status filter and loading handling as the other requests; the
        // subscription is kept for detachView.
        prePayOnJiFenZhiFuSub = application.getMarketHttpService().beforeOrderPay(OrderId,payName,saId,userid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("afterJiFenPaySubmitPayInfo:" + jsonObject.toString());
                        // On "Error" the view is told through the dedicated pay-info error
                        // callback, with the server's message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAfterJiFenPaySubmitPayInfoError(jsonObject.get("Message").getAsString());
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
                        // Any failure, including a thrown filter, hides loading and reports a
                        // fixed message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onAfterJiFenPaySubmitPayInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A Success response carries nothing the view needs, so its payload is
                        // ignored and only completion is signalled.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onAfterJiFenPaySubmitPayInfoSuccess();
                        }
                    }
                });
    }
}
