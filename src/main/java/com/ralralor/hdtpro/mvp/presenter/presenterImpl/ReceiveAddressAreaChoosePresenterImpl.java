/*
 * Fetches the regions listed under a parent id from the market HTTP service and passes them to the
 * attached ReceiveAddressAreaChooseView. getArea runs the request on the application's default
 * subscribe scheduler and moves the response to the Android main thread. There a filter reports
 * Error statuses and lets only Success responses reach onNext, where Data becomes a list of
 * ReceiveAddressAreaItem. detachView cancels the stored request before the view is released.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IReceiveAddressAreaChoosePresenter;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressAreaChooseView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ReceiveAddressAreaChoosePresenterImpl extends MvpBasePresenter<ReceiveAddressAreaChooseView>
        implements IReceiveAddressAreaChoosePresenter {

    /**
     * Holds only the subscription from the latest getArea call; each call replaces it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cancelling before the base detach keeps late responses from calling a released view.
        super.detachView(retainInstance);
    }

    @Override
    public void getArea(String parentId) {
        // Placing observeOn before filter puts the filter's view calls on the main thread as well.
        subscription = application.getMarketHttpService().
                getRegion(parentId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("ReceiveAddressAreaResponse:" + jsonObject.toString());
                        // On Error, the server's Message goes to onGetAreaError, since this
                        // response never reaches onNext.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetAreaError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // For example, a Statues of Success passes to onNext, Error is dropped
                        // after the report above, and any other value is dropped with no callback.
                        // A missing field throws and lands in onError.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, including exceptions thrown in the filter, is shown with
                        // the same fixed message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetAreaError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken subclass preserves the List<ReceiveAddressAreaItem> type,
                        // so the inherited gson returns typed items.
                        List<ReceiveAddressAreaItem> addressAreaItemList =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<ReceiveAddressAreaItem>>() {
                                }.getType());

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetAreaSuccess(addressAreaItemList);
                        }
                    }
                });
    }
}
