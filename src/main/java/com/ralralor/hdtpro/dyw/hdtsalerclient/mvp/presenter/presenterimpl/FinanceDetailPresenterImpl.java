/*
 * Fetches one page of report detail entries for FinanceDetailView, covering a merchant and a time
 * range. The call runs on the default scheduler and is observed on the main thread. Its Statues
 * field is checked in a filter that reports Error responses to the view, and the Data array of a
 * Success response is mapped into BaoBiaoMingXiListItem objects. The single Subscription is
 * cancelled in detachView.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.BaoBiaoMingXiListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IFinanceDetailPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceDetailView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FinanceDetailPresenterImpl extends MvpBasePresenter<FinanceDetailView> implements IFinanceDetailPresenter {

    /**
     * Holds the latest getSalerFinanceDetail request; each new call replaces the stored handle.
     */
    Subscription subscription;

    /**
     * Unsubscribes before super.detachView, so no result is delivered to a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * The start time, end time and paging values are strings forwarded unchanged to
     * getBaoBiaoDetailList.
     */
    @Override
    public void getSalerFinanceDetail(String businessno, String startime, String endTime, String PageIndex, String PageSize) {
        subscription = application.getHttpService().getBaoBiaoDetailList(businessno, startime, endTime, PageIndex, PageSize).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("salerFinanceDetail:" + jsonObject.toString());
                // Error responses are reported to the view from inside the filter; the return
                // below then keeps only Success for onNext.
                if (jsonObject.get("Statues").getAsString().equals("Error")) {
                    if (isViewAttached()) {
                        getView().dismissLoading();
                        getView().onGetSalerFinanceDetailError(jsonObject.get("Message").getAsString());
                    }
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure, or an exception thrown while reading Statues or Message, ends
                // here with the fixed server-failure message.
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetSalerFinanceDetailError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The TypeToken subclass carries the List<BaoBiaoMingXiListItem> type at runtime
                // so that gson builds typed elements; a JSON null Data yields a null list.
                List<BaoBiaoMingXiListItem> data = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<BaoBiaoMingXiListItem>>() {
                }.getType());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetSalerFinanceDetailSuccess(data);
                }
            }
        });


    }
}
