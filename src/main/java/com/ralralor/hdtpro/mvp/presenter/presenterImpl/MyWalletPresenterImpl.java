/*
 * Fetches the user's wallet balances, "ResultMoneyAmount" and "redpackageAmount", from the HTTP
 * service and gives them to MyWalletView as strings. getMyWalletInfo does not call showLoading
 * itself, yet each of its reply paths calls dismissLoading. The request runs on the application's
 * default scheduler and is observed on the Android main thread. There a filter reports "Error"
 * replies and forwards only "Success" ones. detachView cancels the stored Subscription before
 * calling the base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyWalletPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyWalletView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyWalletPresenterImpl extends MvpBasePresenter<MyWalletView> implements IMyWalletPresenter {
    /**
     * The Subscription of the last getMyWalletInfo call; it is null before any call and after
     * detachView.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling first ensures that a reply arriving after detach does not call the view.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }

        super.detachView(retainInstance);
    }
    @Override
    public void getMyWalletInfo(String userId) {
        Observable<JsonObject> observable =
                application.getHttpService().getMyWalletInfo(userId);


        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myWalletInfo:"+jsonObject.toString());
                        // The server's "Message" is passed on for "Error", and the false return
                        // then keeps the reply from onNext. Only "Success" continues.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyWalletError(jsonObject.get("Message").getAsString());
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
                        // Any failure, including missing keys read in onNext, is shown with the
                        // same fixed message.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyWalletError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A missing or non-object "Data" makes this line throw, which routes the
                        // flow to onError.
                        JsonObject dataObject = jsonObject.get("Data").getAsJsonObject();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyWalletSuccess( dataObject.get("ResultMoneyAmount").getAsString(),dataObject.get("redpackageAmount").getAsString());
                        }
                    }
                });


    }
}
