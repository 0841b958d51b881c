/*
 * Loads a user's bank card list and deletes a card by ID, reporting each outcome to the attached
 * bank card view. Both requests run on the application's default subscribe scheduler and deliver
 * on the Android main thread. A filter turns a "Statues" of "Error" into the view's error callback
 * carrying the server Message and passes only "Success" onward. The list request parses the "Data"
 * element into BankCardListItem objects with the inherited gson before handing it over. Two
 * subscription fields track the requests separately, so detachView can cancel either one.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.BankCardListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyBankCardPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyBankCardView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyBankCardPresenterImpl extends MvpBasePresenter<MyBankCardView>
        implements IMyBankCardPresenter {

    /**
     * Handle to the card-list request. Deletion uses its own field, so starting one request does
     * not overwrite the other's handle.
     */
    Subscription subscription;
    Subscription deleteBankCardSub;

    @Override
    public void getMyBankCard(String UserID) {
        // This request does not call showLoading first, yet each reported outcome below still
        // calls dismissLoading.
        subscription = application.getHttpService().getMyBankCardList(UserID)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // The raw response is logged before the status check, so error replies are
                        // logged as well.
                        LogUtil.e("mybankcardlistresponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyBankCardError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" reaches onNext; a status that is neither "Error" nor
                        // "Success" produces no view call.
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
                            getView().onGetMyBankCardError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken captures List<BankCardListItem> so gson builds typed items
                        // rather than generic maps. A JSON null Data gives a null list. Parsing
                        // runs before the attach check, so it happens even when the view is gone.
                        List<BankCardListItem> bankCardList =
                                gson.fromJson(jsonObject.get("Data"),
                                        new TypeToken<List<BankCardListItem>>() {
                                        }.getType());
                        if (isViewAttached()) {

                            getView().dismissLoading();
                            getView().onGetMyBankCardSuccess(bankCardList);
                        }
                    }
                });
    }

    @Override
    public void deleteBancCard(String BankCardID) {
        if (isViewAttached())
            getView().showLoading();
        // Shows loading first, then sends the card ID. Success is reported with no data.
        deleteBankCardSub = application.getHttpService().deleteBankCard(BankCardID)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // The log line runs before the status test, so both outcomes are recorded.
                        LogUtil.e("deleteBankCardResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDeleteBankCardError(jsonObject.get("Message").getAsString());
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
                            getView().onDeleteBankCardError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Success carries no data, and this presenter does not reload the card
                            // list itself.
                            getView().onDeleteBankCardSuccess();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels whichever of the two requests is still held, then clears both fields.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (deleteBankCardSub != null) {
            deleteBankCardSub.unsubscribe();
            deleteBankCardSub = null;
        }
        super.detachView(retainInstance);
    }
}
