/*
 * Fetches one page of a saler's order income within a time range and hands three totals plus the
 * order list to the attached view. getSalerOrderIncomeSituList starts the request. Its filter
 * reports server errors and passes only successful responses to the subscriber, which parses them
 * on the main thread. detachView cancels the stored request.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerOrderIncomeItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerOrderIncomeSituPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerOrderIncomeSituView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerOrderIncomeSituPresenterImpl extends MvpBasePresenter<SalerOrderIncomeSituView> implements ISalerOrderIncomeSituPresenter {
    /**
     * Only the latest request's subscription; detachView unsubscribes it so no callback reaches a
     * detached view.
     */
    Subscription subscription;
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerOrderIncomeSituList(String businessNo, String pageIndex, String pageSize,String beginTime,String endTime) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // Arguments go to the service in the order they arrive; beginTime and endTime are passed
        // as the given strings.
        subscription=application.getHttpService().getSalerOrderIncomeSituInfo(businessNo,pageIndex, pageSize,beginTime,endTime)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerOrderIncomeSituItem:"+jsonObject.toString());
                        // Error responses are shown here since the filter drops them; a status
                        // that is neither Error nor Success is dropped with no callback.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetSalerOrderIncomeListError(jsonObject.get("Message").getAsString());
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
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetSalerOrderIncomeListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The success payload is an object, not a list: Data holds the totals
                        // XJSY, XSSY and JFSY as doubles and the orders under orderlist. If a
                        // total is absent, get returns null and getAsDouble throws.
                        JsonObject jsonObj=jsonObject.get("Data").getAsJsonObject();
                        double xianJinTotalMoney=jsonObj.get("XJSY").getAsDouble();
                        double xianShangTotalMoney=jsonObj.get("XSSY").getAsDouble();
                        double jiFenTotalMoney=jsonObj.get("JFSY").getAsDouble();
                        // Parsing runs before the attachment check, so it happens even when the
                        // view has gone; only the delivery is guarded.
                        List<SalerOrderIncomeItem> salerOrderIncomeItemList=
                                CommonUtil.formatJsonToObject(jsonObj,
                                "orderlist",
                                new TypeToken<List<SalerOrderIncomeItem>>(){});
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetSalerOrderIncomeListSuccess(xianJinTotalMoney,xianShangTotalMoney,jiFenTotalMoney,salerOrderIncomeItemList);
                        }
                    }
                });
    }
}
