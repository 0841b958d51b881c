/*
 * Loads a page of the merchant's members for ConsumerListView. The request runs on the default
 * scheduler and is observed on the main thread, and a filter keeps only Success responses after
 * reporting Error ones to the view. The Data array is then mapped into MemberItem objects. The one
 * Subscription field is cancelled in detachView.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IConsumerListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumerListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ConsumerListPresenterImpl extends MvpBasePresenter<ConsumerListView> implements IConsumerListPresenter {

    /**
     * Overwritten by each getMyConsumerList call, so detachView cancels only the latest request.
     */
    Subscription subscription;
    /**
     * Cancels the in-flight request first and nulls the field, so a repeated detach does nothing
     * extra, before the base class drops the view.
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
     * BusinessNo, PageIndex and PageSize are passed as given to getMyConsuerList.
     */
    @Override
    public void getMyConsumerList(String BusinessNo, String PageIndex, String PageSize) {
        subscription = application.getHttpService().getMyConsuerList(BusinessNo, PageIndex, PageSize).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                // The log tag is consumeSituList, the same tag the consumption list presenter
                // uses, so both responses appear under one tag.
                LogUtil.e("consumeSituList:" + jsonObject.toString());
                if (jsonObject.get("Statues").getAsString().equals("Error")) {
                    if (isViewAttached()) {
                        getView().dismissLoading();
                        getView().onGetMyConsumerListError(jsonObject.get("Message").getAsString());
                    }
                }
                // Statuses other than Success stop here; only Error ones have already been
                // reported to the view.
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetMyConsumerListError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // TypeToken keeps the generic List<MemberItem> type at runtime, so gson builds
                // MemberItem elements; a JSON null Data gives a null list.
                List<MemberItem> data = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<MemberItem>>() {
                }.getType());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetMyConsumerListSuccess(data);
                }
            }
        });

    }
}
