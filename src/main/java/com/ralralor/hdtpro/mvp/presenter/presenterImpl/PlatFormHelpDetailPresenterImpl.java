/*
 * Loads one platform help entry by id and hands it to a PlatFormHelpDetailView. getHelpDetail
 * shows loading, runs the service call on the application's subscribe scheduler and observes on
 * the main thread. There, a filter on "Statues" reports an "Error" message to the view and passes
 * only "Success". The "Data" object is parsed into a PlatFormHelpDetail with the inherited Gson
 * instance. detachView cancels the stored request before the base class releases the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.PlatFormHelpDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPlatFormHelpDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.PlatFormHelpDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PlatFormHelpDetailPresenterImpl extends MvpBasePresenter<PlatFormHelpDetailView> implements IPlatFormHelpDetailPresenter {
    /**
     * Holds the subscription of the latest detail request; a new call overwrites it, so only that
     * one is cancelled on detach.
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
    public void getHelpDetail(String id) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .getPlatformHelpDetail(id)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("platformHelpDetail:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetHelpDetailError(jsonObject.get("Message").getAsString());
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
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetHelpDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Parsing happens before the attachment check. A body that cannot be
                        // parsed is routed to onError by the subscriber's safe wrapper.
                        PlatFormHelpDetail platFormHelpDetail = gson.fromJson(jsonObject.get("Data"), new TypeToken<PlatFormHelpDetail>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetHelpDetailSuccess(platFormHelpDetail);
                        }
                    }
                });
    }

}
