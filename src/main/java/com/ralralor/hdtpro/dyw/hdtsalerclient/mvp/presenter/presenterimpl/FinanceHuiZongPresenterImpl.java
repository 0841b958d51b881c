/*
 * Requests a seller's finance summary for a business number and a start and end time, and hands
 * the parsed result to the attached FinanceHuiZongView. The request runs on the application's
 * default subscribe scheduler, and its results are observed on the Android main thread, so every
 * view call happens there. A filter reads the response's Statues field. Error reports the server
 * Message to the view, and Success passes the object on, where its Data member is parsed into a
 * SalerFinanceSitu. The single subscription field holds the running request until detachView
 * cancels it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFinanceSitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IFinanceHuiZongPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceHuiZongView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FinanceHuiZongPresenterImpl extends MvpBasePresenter<FinanceHuiZongView> implements IFinanceHuiZongPresenter {
    /**
     * Holds only the most recent request. A second call to getSalerFinanceHuiZongInfo replaces it
     * without unsubscribing the first, so detachView cancels only the latest one.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing before super.detachView stops a late response from calling back into a
        // view that is leaving. Clearing the field makes a repeated detach a no-op.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerFinanceHuiZongInfo(String businessNo, String startTime, String endTime) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .getSalerFinanceSituation(businessNo, startTime, endTime)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerfinancesitu:" + jsonObject.toString());
                        // A Statues value other than Error or Success is dropped with no view
                        // callback. If the Statues member is missing, get returns null and the
                        // chained call throws, which RxJava turns into onError.
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerFinanceSituError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues")
                                .getAsString()
                                .equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handles both network failures and exceptions thrown in the filter. The
                        // view gets a fixed error text, not the exception message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerFinanceSituError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only the Data member is parsed, not the whole response. The anonymous
                        // TypeToken subclass supplies the target type to gson.
                        SalerFinanceSitu salerFinanceSitu = gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<SalerFinanceSitu>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerFinanceSituSuccess(salerFinanceSitu);
                        }
                    }
                });
    }
}
