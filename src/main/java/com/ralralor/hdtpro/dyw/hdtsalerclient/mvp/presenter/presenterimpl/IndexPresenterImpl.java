/*
 * Drives the index screen with two independent requests. getSalerDailySitu fetches daily figures
 * for a business number and date, and checkIsBusiness asks the server about a user id. Each
 * request has its own subscription field, so both can run at once and detachView cancels both. The
 * daily request reports to IndexView. The business check only dismisses loading on the view and
 * otherwise writes BussinessNo, BE_SHOP_MONEY and SHOP_MONEY_PAID through
 * CommonUtil.putShareValue. Both run on the default subscribe scheduler, handle results on the
 * Android main thread and filter on the Statues field.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerDailySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.IndexView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.util.CommonUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class IndexPresenterImpl extends MvpBasePresenter<IndexView> implements IIndexPresenter {
    /**
     * subscription belongs to getSalerDailySitu and isBusinessSub to checkIsBusiness. Each is
     * overwritten when its own method is called again.
     */
    Subscription subscription,isBusinessSub;

    /**
     * Both the daily figures request and the business check are cancelled here.
     */
    @Override
    public void detachView(boolean retainInstance) {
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
    public void getSalerDailySitu(String businessNo, String dateInfo) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .getSalerDailySituation(businessNo, dateInfo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerdailysitu:" + jsonObject.toString());
                        // An Error response dismisses loading and reports the server Message. Only
                        // Success reaches onNext, and any other status gets no callback.
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerDailyConsumeSituError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues")
                                .getAsString()
                                .equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the daily request only dismiss loading. Unlike the Error
                        // status path, no error callback reaches the view.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();

                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only the Data member is parsed into SalerDailySitu, using the anonymous
                        // TypeToken for its type.
                        SalerDailySitu salerDailySitu = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<SalerDailySitu>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerDailyConumseSituSuccess(salerDailySitu);
                        }
                    }
                });
    }

    @Override
    public void checkIsBusiness(final String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        isBusinessSub = application.getHttpService()
                .isBusiness(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        com.ralralor.hdtpro.util.LogUtil.e("isBusiness"+jsonObject.toString());
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // On Error, BussinessNo is first reset to an empty string, then
                                // set to 0 only when the Message equals one specific text. Any
                                // other message leaves it empty. All these writes sit inside the
                                // attached-view check, so they are skipped when no view is
                                // attached.
                                CommonUtil.putShareValue("BussinessNo","");
                                if (jsonObject.get("Message").getAsString().equals("您的商户信息正在审核中")){
                                    CommonUtil.putShareValue("BussinessNo","0");
                                }
                                // yfrzfy and rzksfyf are optional top-level members. When present,
                                // their string values are stored. When absent, any previously
                                // stored BE_SHOP_MONEY or SHOP_MONEY_PAID stays unchanged.
                                if (jsonObject.get("yfrzfy")!=null){
                                    String beShopMoney=jsonObject.get("yfrzfy").getAsString();
                                    CommonUtil.putShareValue("BE_SHOP_MONEY",beShopMoney);
                                }
                                if (jsonObject.get("rzksfyf")!=null){
                                    String shopMoneyPaid=jsonObject.get("rzksfyf").getAsString();
                                    CommonUtil.putShareValue("SHOP_MONEY_PAID",shopMoneyPaid);
                                }
                            }
                        }
                        // An Error response is therefore handled entirely in this filter and never
                        // reaches onNext.
                        return jsonObject.get("Statues")
                                .getAsString()
                                .equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        com.ralralor.hdtpro.util.LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure only dismisses loading. No preference is written, so earlier
                        // BussinessNo and money values remain.
                        error.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        com.ralralor.hdtpro.util.LogUtil.e("isBussiness",response.toString());
                        // Every preference write in onNext is inside this check, so a response
                        // handled with no view attached stores nothing.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Data must be an object holding a string BusinessNo. Its value
                            // replaces any earlier BussinessNo, including the empty or 0 marker
                            // written on the Error path.
                            String businessNo=response.get("Data").getAsJsonObject().get("BusinessNo").getAsString();
                            CommonUtil.putShareValue("BussinessNo",businessNo);
                            // The same optional fields are stored as on the Error path, so they
                            // are updated whichever status the server returns.
                            if (response.get("yfrzfy")!=null){
                                String beShopMoney=response.get("yfrzfy").getAsString();
                                CommonUtil.putShareValue("BE_SHOP_MONEY",beShopMoney);
                            }
                            if (response.get("rzksfyf")!=null){
                                String shopMoneyPaid=response.get("rzksfyf").getAsString();
                                CommonUtil.putShareValue("SHOP_MONEY_PAID",shopMoneyPaid);
                            }
                        }
                    }
                });
    }
}
