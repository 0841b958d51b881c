/*
 * Sends a new real name for a user to the changeRealName endpoint and tells the attached view
 * whether it was saved. Responses are checked on the main thread: a filter reports "Error" with
 * the server's Message and lets only "Success" through to onNext, while transport failures reach
 * onError. The subscription is kept so detachView can cancel it first.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyRealNamePresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyRealNameView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ModifyRealNamePresenterImpl extends MvpBasePresenter<ModifyRealNameView> implements IModifyRealNamePresenter {
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before the base detach keeps late replies from calling back into a view that
        // is being removed.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void modifyRealName(String userId, String realName) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription=application.getHttpService().changeRealName(userId,realName)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("modifyRealNameResponse:" + jsonObject.toString());
                        // An "Error" reply both dismisses loading and shows Message here; a reply
                        // whose Statues is neither value is dropped without a callback.
                        if (jsonObject.get("Statues").getAsString().equals("Error") &&
                                isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyRealNameError(jsonObject.get("Message").getAsString());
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
                        // Any failure of the request, or an exception thrown inside the filter, is
                        // shown with one fixed message.
                        e.printStackTrace();

                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onModifyRealNameError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Success carries no payload to parse; the view is only told the change
                        // was accepted.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyRealNameSuccess();
                        }

                    }
                });
    }
}
