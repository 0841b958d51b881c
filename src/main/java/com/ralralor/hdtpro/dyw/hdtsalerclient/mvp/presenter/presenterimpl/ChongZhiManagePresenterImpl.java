/*
 * Loads a merchant's recharge account summary and hands five totals to ChongZhiManageView. The
 * request runs on the application's default scheduler and is observed on the Android main thread.
 * A Statues filter reports Error responses to the view, and on Success the Data object is unpacked
 * into numbers. detachView cancels the single stored Subscription.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IChongZhiManagePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ChongZhiManageView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ChongZhiManagePresenterImpl extends MvpBasePresenter<ChongZhiManageView> implements IChongZhiManagePresenter {
    Subscription mGetSalerChongZhiInfoSub;
    /**
     * Cancels the pending request before the base class releases the view, so no late callback
     * touches it.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (null != mGetSalerChongZhiInfoSub) {
            mGetSalerChongZhiInfoSub.unsubscribe();
            mGetSalerChongZhiInfoSub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerChongZhiInfo(String businessNo) {
            if (isViewAttached()) {
                getView().showLoading();
            }
            mGetSalerChongZhiInfoSub=application.getHttpService().getSalerAccountChongZhiMoneyUseInfo(businessNo).subscribeOn
                    (application.defaultSubscribeScheduler()).observeOn
                    (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
                @Override
                public Boolean call(JsonObject jsonObject) {
                    LogUtil.e("SalerChongZhiInfoResponse:"+jsonObject.toString());
                    // Error responses are shown to the view from inside the filter. Only Success
                    // reaches onNext, and any other status ends with no callback at all.
                    if(jsonObject.get("Statues").getAsString().equals("Error")){
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetSalerAccountChongZhiUseInfoError(jsonObject.get("Message").getAsString());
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
                        getView().onGetSalerAccountChongZhiUseInfoError("服务器获取数据失败");
                    }
                }

                @Override
                public void onNext(JsonObject jsonObject) {

                    // Data must be a JSON object, because getAsJsonObject throws on any other
                    // type. A missing total field below makes get return null, and the call on it
                    // then throws.
                    JsonObject infoObject=jsonObject.getAsJsonObject("Data");
                    if(isViewAttached()){
                        getView().dismissLoading();
                        // The totals are passed in a fixed order: chongzhitotal, tuidantotal,
                        // yunyingtotal, zhuanchutotal, ketixian. getAsDouble also parses numeric
                        // strings, so "12.5" and 12.5 both give 12.5.
                        getView().onGetSalerAccountChongZhiUseInfoSuccess(infoObject.get("chongzhitotal").getAsDouble(),infoObject.get("tuidantotal").getAsDouble(),infoObject.get("yunyingtotal").getAsDouble(),infoObject.get("zhuanchutotal").getAsDouble(),infoObject.get("ketixian").getAsDouble());

                    }
                }
            });
    }
}
