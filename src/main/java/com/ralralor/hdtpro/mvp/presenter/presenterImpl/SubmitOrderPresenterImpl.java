/*
 * Submits an order for BusinessNo and TradTotalPrice on behalf of a user, and reports the outcome
 * to a SubmitOrderView. The request runs on the application's default subscribe scheduler and is
 * then observed on the main thread. A filter on the response's "Statues" field routes "Error"
 * replies to onSubmitOrderError and lets only "Success" replies reach onNext.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISubmitOrderPresenter;
import com.ralralor.hdtpro.mvp.view.views.SubmitOrderView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SubmitOrderPresenterImpl extends MvpBasePresenter<SubmitOrderView> implements ISubmitOrderPresenter {

    /**
     * Handle of the latest submitOrder request. detachView cancels it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // The request is cancelled before the base class detaches the view. This way, no callback
        // from it can run between the two steps.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }
    @Override
    public void submitOrder(String BusinessNo,String TradTotalPrice,String UserId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().submitOrder(BusinessNo, TradTotalPrice, UserId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // Runs on the main thread, because observeOn comes first. A status other
                        // than "Error" or "Success" is dropped without any callback, and loading
                        // stays shown.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onSubmitOrderError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("submitOrderComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the server's "Error" reply, a transport or parsing failure shows
                        // a fixed message.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSubmitOrderError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("submitOrderResult:"+jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // On success, both "Data" and "OrderNo" are top-level fields of the
                            // response, read as strings and passed to the view in that order.
                            getView().onSubmitOrderSuccess(jsonObject.get("Data").getAsString(),jsonObject.get("OrderNo").getAsString());
                        }
                    }
                });
    }

}
