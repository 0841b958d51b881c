/*
 * Loads a merchant's money summary and checks whether a user is a merchant, reporting both to an
 * attached MyWalletNewView. Each public method shows loading, runs an HTTP observable on the
 * application's default scheduler and observes on the Android main thread, so the filter and the
 * subscriber can touch the view. The filter splits replies on the "Statues" field: "Error" is
 * reported there, "Success" goes on to onNext, and transport or parse failures reach onError.
 * checkIsBusiness also writes the business number and two fee values to shared storage. detachView
 * cancels both held subscriptions before the base class drops the view.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerMoneySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IMyWalletNewPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletNewView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyWalletNewPresenterImpl extends MvpBasePresenter<MyWalletNewView> implements IMyWalletNewPresenter {
    /**
     * Holds the subscription of the most recent getSalerMoneySitu call; each call replaces it, and
     * detachView cancels whichever one it holds.
     */
    Subscription subscription;
    /**
     * Holds the subscription of the most recent checkIsBusiness call, cancelled the same way.
     */
    Subscription isBusinessSub;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing before super.detachView stops pending callbacks, and nulling the fields
        // makes a second detach do nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (isBusinessSub != null) {
            isBusinessSub.unsubscribe();
            isBusinessSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerMoneySitu(String businessNo) {
        // Every step checks isViewAttached because the reply can arrive after the view has been
        // detached.
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().getSalerMoneySitu(businessNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myMoneyTongJiResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerMoneySituError(jsonObject.get("Message").getAsString());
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
                            getView().onGetSalerMoneySituError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The whole reply, the "Data" key and a type token are passed to
                        // CommonUtil, and the result goes to the view without a null check.
                        SalerMoneySitu salerMoneySitu = CommonUtil.formatJsonToObject2(jsonObject, "Data", new TypeToken<SalerMoneySitu>() {
                        });
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerMoneySituSuccess(salerMoneySitu);
                        }
                    }
                });
    }

    @Override
    public void checkIsBusiness(String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        isBusinessSub = application.getHttpService().isBusiness(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        com.ralralor.hdtpro.util.LogUtil.e("isBusiness" + jsonObject.toString());
                        // On "Error" the view is told there is no business number and the stored
                        // "BussinessNo" is cleared. If Message equals the exact review-pending
                        // text, the stored value is then set to "0", so the view gets "" while
                        // storage holds "0". All of these writes happen only while the view is
                        // attached.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetBusinessNo("");
                                com.ralralor.hdtpro.util.CommonUtil.putShareValue("BussinessNo", "");
                                if (jsonObject.get("Message").getAsString().equals("您的商户信息正在审核中")) {
                                    com.ralralor.hdtpro.util.CommonUtil.putShareValue("BussinessNo", "0");
                                }
                                // Each fee field is stored only when the reply contains it, so a
                                // reply that omits it leaves the older stored value in place.
                                if (jsonObject.get("yfrzfy") != null) {
                                    String beShopMoney = jsonObject.get("yfrzfy").getAsString();
                                    com.ralralor.hdtpro.util.CommonUtil.putShareValue("BE_SHOP_MONEY", beShopMoney);
                                }

                                if (jsonObject.get("rzksfyf") != null) {
                                    String shopMoneyPaid = jsonObject.get("rzksfyf").getAsString();
                                    com.ralralor.hdtpro.util.CommonUtil.putShareValue("SHOP_MONEY_PAID", shopMoneyPaid);
                                }
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        com.ralralor.hdtpro.util.LogUtil.e("onCompleted");
                    }

                    // Unlike the money-summary call, a failure here only hides loading. The view
                    // gets no business number and the stored values stay as they were.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                        }

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        com.ralralor.hdtpro.util.LogUtil.e("isBussiness", jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Reads Data.BusinessNo. If either key is absent, the exception is
                            // passed by the subscribe wrapper to onError. The same number goes to
                            // the view and to the "BussinessNo" store key.
                            String businessNo = jsonObject.get("Data").getAsJsonObject().get("BusinessNo").getAsString();
                            getView().onGetBusinessNo(businessNo);
                            com.ralralor.hdtpro.util.CommonUtil.putShareValue("BussinessNo", businessNo);
                            if (jsonObject.get("yfrzfy") != null) {
                                String beShopMoney = jsonObject.get("yfrzfy").getAsString();
                                com.ralralor.hdtpro.util.CommonUtil.putShareValue("BE_SHOP_MONEY", beShopMoney);
                            }
                            if (jsonObject.get("rzksfyf") != null) {
                                String shopMoneyPaid = jsonObject.get("rzksfyf").getAsString();
                                com.ralralor.hdtpro.util.CommonUtil.putShareValue("SHOP_MONEY_PAID", shopMoneyPaid);
                            }
                        }
                    }
                });
    }


}
