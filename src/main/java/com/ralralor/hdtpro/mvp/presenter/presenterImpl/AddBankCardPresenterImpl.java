/*
 * Sends a new bank card's details to the HTTP service and reports the outcome to an
 * AddBankCardView. addBankCard shows loading, runs the request on the base presenter's default
 * scheduler and receives the JSON reply on the main thread. There a filter turns an "Error" status
 * into an error callback and passes only "Success" replies on to onNext. The live Subscription is
 * kept so that detachView can cancel it before the base presenter releases the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IAddBankCardPresenter;
import com.ralralor.hdtpro.mvp.view.views.AddBankCardView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AddBankCardPresenterImpl extends MvpBasePresenter<AddBankCardView> implements IAddBankCardPresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing first stops a late reply from reaching the view; clearing the field makes
        // a second detach do nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * Holds only the latest request; a second addBankCard call overwrites it, so detachView
     * cancels just that one.
     */
    Subscription subscription;
    @Override
    public void addBankCard(String UserId, String BankCard, String Bank, String Name, String Sfzh, String ylTel, String Province, String City, String Area, String IsDefault, String isCreditCard, String CVV2Code, String creidtCardValidatePeriod) {
        if(isViewAttached())
            getView().showLoading();

        // All thirteen strings go to the service in the order received; application is inherited
        // from the base presenter.
        subscription=application.getHttpService().addBankCard(UserId,BankCard,Bank,Name,Sfzh,ylTel,Province,City,Area,IsDefault,isCreditCard,CVV2Code,creidtCardValidatePeriod)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("addBankCardResponse:" + jsonObject.toString());
                        // This runs on the main thread because observeOn comes before the filter,
                        // so it may touch the view. A missing Statues field makes get return null,
                        // and the resulting exception ends in onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAddBankCardError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" continues; "Error" was already reported above, and any
                        // other value is dropped without a view call.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // Network failures and exceptions thrown in the filter all land here
                            // and show a fixed server-failure message instead of a server message.
                            getView().onAddBankCardError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onAddBankCardSuccess();
                        }
                    }
                });

    }
}
