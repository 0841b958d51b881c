/*
 * Submits a password change for a user id with the old and new passwords and reports the outcome
 * to the ModifyPassView. The request runs on the default subscribe scheduler, and its results are
 * observed on the Android main thread. A filter on the Statues field shows the server Message for
 * Error and lets only Success reach onNext. detachView cancels the request through the single
 * subscription field. No data is read from a successful response.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IModifyPassPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ModifyPassView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ModifyPassPresenterImpl extends MvpBasePresenter<ModifyPassView> implements IModifyPassPresenter {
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
    public void modifyPass(String UserId, String oldPwd, String newPwd) {
        // Loading is not shown in this method, yet each result path still calls dismissLoading.
        subscription = application.getHttpService()
                .modifyPass(UserId, oldPwd, newPwd)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerFinanceDetail:" + jsonObject.toString());
                        // Error shows the server Message. Only Success continues to onNext, and
                        // other statuses produce no callback.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onModifyPassError(jsonObject.get("Message").getAsString());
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
                        // Network errors and filter exceptions end here, with a fixed error text
                        // passed to the view.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyPassError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Nothing from the success response is read. The view is only told that
                        // the change succeeded.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onModifyPassSuccess();
                        }
                    }
                });
    }
}
