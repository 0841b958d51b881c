/*
 * Fetches a merchant's money statistics and hands them to a MyWalletView. getMyMoneyTongJi shows
 * loading, runs the request on the application's default scheduler and delivers on the main
 * thread. There a filter reports "Error" replies with the server's Message, and only "Success"
 * replies reach onNext. detachView cancels the held subscription before the base class releases
 * the view.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MyMoneyTongJiItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IMyWalletPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.MyWalletView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyWalletPresenterImpl extends MvpBasePresenter<MyWalletView> implements IMyWalletPresenter {
    /**
     * Holds only the latest request's subscription, which is the one detachView cancels.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyMoneyTongJi(String businessNo) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().getMyMoneyTongJi(businessNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myMoneyTongJiResponse:" + jsonObject.toString());
                        // This runs on the main thread because it follows observeOn. An absent
                        // Statues field throws and ends in onError, while any status other than
                        // "Error" or "Success" is dropped without a view callback.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyMoneyTongJiError(jsonObject.get("Message").getAsString());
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
                        // Transport and parsing failures show a fixed message rather than a server
                        // Message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyMoneyTongJiError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The object built from the reply's "Data" entry is passed to the view
                        // without a null check.
                        MyMoneyTongJiItem myMoneyTongJiItem = CommonUtil.formatJsonToObject2(jsonObject, "Data", new TypeToken<MyMoneyTongJiItem>() {
                        });
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyMoneyTongJiSuccess(myMoneyTongJiItem);
                        }
                    }
                });
    }
}
