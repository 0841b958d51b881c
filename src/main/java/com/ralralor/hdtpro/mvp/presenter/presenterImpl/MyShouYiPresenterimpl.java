/*
 * Fetches the user's earnings summary, a total and four category amounts, and gives each to
 * MyShouYiView as a string with "元" appended. getMyShouYi shows loading, makes the request on the
 * application's default scheduler and handles the reply on the Android main thread. A filter there
 * reports "Error" replies and passes only "Success" ones to onNext. detachView cancels the stored
 * Subscription before it detaches through the base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyShouYiPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyShouYiView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyShouYiPresenterimpl extends MvpBasePresenter<MyShouYiView> implements IMyShouYiPresenter  {
    /**
     * Holds the subscription of the latest getMyShouYi call so that detachView can cancel it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing before the base detach stops any callback from reaching the departing
        // view.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }

        super.detachView(retainInstance);
    }
    @Override
    public void getMyShouYi(String userId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        Observable<JsonObject> observable =
                application.getHttpService().getMyShouYi(userId);


        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myShouYiResponse:"+jsonObject.toString());
                        // An "Error" status shows the server's "Message" and is then filtered out.
                        // A reply whose status is neither "Error" nor "Success" is dropped
                        // quietly, and loading stays visible.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyShouYiError(jsonObject.get("Message").getAsString());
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
                        // Network errors and key or parse failures in onNext all reach this point
                        // and are shown with one fixed message.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyShouYiError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("myShouYiJson:"+jsonObject.toString());
                        // get("Data").getAsJsonObject throws when "Data" is missing or is not an
                        // object, which sends the flow to onError.
                        JsonObject dataObject = jsonObject.get("Data").getAsJsonObject();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // The total is read from the top-level "totalpoint" field, and the
                            // other four values come from fixed keys inside "Data". Each one gets
                            // the suffix "元", so a value of "12.5" reaches the view as "12.5元".
                            getView().onGetMyShouYiSuccess(
                                    jsonObject.get("totalpoint").getAsString()+"元",
                                    dataObject.get("消费者积分").getAsString()+"元",
                                    dataObject.get("抢红包").getAsString()+"元",
                                    dataObject.get("会员积分").getAsString()+"元",
                                    dataObject.get("其他").getAsString()+"元"
                            );
                        }
                    }
                });


    }
}
