/*
 * Sends a user id, old password and new password to the changePwd endpoint and reports success or
 * the server's error message to the attached view. The Rx chain runs the call on the app's default
 * scheduler and observes on the main thread. A filter there routes "Error" replies to
 * onModifyPassError, so onNext only sees "Success".
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyPassPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyPassView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ModifyPassPresenterImpl extends MvpBasePresenter<ModifyPassView> implements IModifyPassPresenter {

    /**
     * Holds the latest changePwd request so detachView can stop its callbacks.
     */
    private Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void modifyPass(String userId, String oldPass, String newPass) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription=application.getHttpService().changePwd(userId,oldPass,newPass)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("MODIFYPASSRESPONSE:"+jsonObject.toString());
                        // The whole reply is logged before it is checked; an "Error" reply is
                        // handed to the view here, and returning false keeps it out of onNext.
                        if(jsonObject.get("Statues").getAsString().equals("Error")&&
                                isViewAttached()){
                            getView().dismissLoading();
                            getView().onModifyPassError(jsonObject.get("Message").getAsString());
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
                        // Network failures and exceptions in the filter, such as a reply without
                        // Statues, get a fixed message rather than the server's.
                        e.printStackTrace();

                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onModifyPassError("服务器获取数据失败");
                        }

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // No body data is read on success; passing the filter is enough to call
                        // onModifyPassSuccess.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onModifyPassSuccess();
                        }

                    }
                });

    }
}
