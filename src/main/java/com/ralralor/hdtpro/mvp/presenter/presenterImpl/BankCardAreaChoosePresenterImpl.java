/*
 * Loads the areas a bank card can be registered in and hands them to a BankCardAreaChooseView.
 * getBankCardChooseArea passes a parent id and a type to the HTTP service's getCanChooseArea,
 * shows loading, and observes the reply on the main thread. A status filter reports "Error"
 * replies with the server Message and lets "Success" replies through. onNext maps the Data array
 * of those replies to BankCardAreaItem objects.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.BankCardAreaItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IBankCardAreaChoosePresenter;
import com.ralralor.hdtpro.mvp.view.views.BankCardAreaChooseView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BankCardAreaChoosePresenterImpl extends MvpBasePresenter<BankCardAreaChooseView> implements IBankCardAreaChoosePresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Cancels the pending area request so a reply arriving after detach reaches no callback,
        // then lets the base class release the view.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * Only the most recent request is tracked; calling getBankCardChooseArea again replaces the
     * reference.
     */
    Subscription subscription;
    @Override
    public void getBankCardChooseArea(String parentid, String type) {
        if(isViewAttached())
            getView().showLoading();
        subscription= application.getHttpService().getCanChooseArea(parentid,type)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("AreaResponse:" + jsonObject.toString());
                        // Executed on the main thread after observeOn, so view calls are allowed
                        // here; a reply without Statues or Message throws and goes to onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetBankCardAreaError(jsonObject.get("Message").getAsString());
                            }

                        }

                        // Anything other than "Success", including an unknown status, is filtered
                        // out without reaching onNext.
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
                            // Covers network errors and exceptions raised in the filter, with a
                            // fixed message rather than the server's.
                            getView().onGetBankCardAreaError("服务器获取数据失败");
                        }

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken of List<BankCardAreaItem> keeps the element type so Gson
                        // builds BankCardAreaItem objects. An empty Data array yields an empty
                        // list, and that empty list still goes to the success callback.
                        List<BankCardAreaItem> bankCardAreaItemList=gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<BankCardAreaItem>>(){

                                }.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetBankCardAreaSuccess(bankCardAreaItemList);
                        }
                    }
                });

    }
}
