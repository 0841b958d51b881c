/*
 * Fetches one page of member consumption records for ConsumeTongJiListView. The type, time range
 * and paging values go unchanged to getConsumerConsumeSituList, and the call runs on the default
 * scheduler and is observed on the main thread. A Statues filter routes Error responses to the
 * view, and the Data array of a Success response is turned into MemberConsumeInfo objects.
 * detachView cancels the one stored Subscription.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberConsumeInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IConsumeTongJiListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumeTongJiListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ConsumeTongJiListPresenterImpl extends MvpBasePresenter<ConsumeTongJiListView> implements IConsumeTongJiListPresenter {

    /**
     * Holds the most recent request only, because each call of getConsumerConsumeSituList replaces
     * it.
     */
    Subscription subscription;
    /**
     * Unsubscribes before super.detachView, so a response that arrives after the screen is gone
     * triggers no view call.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getConsumerConsumeSituList(String type, String businessno, String starTime, String endTime, String PageIndex, String PageSize) {

        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription=application.getHttpService().getConsumerConsumeSituList(type, businessno, starTime, endTime, PageIndex, PageSize).subscribeOn
                (application.defaultSubscribeScheduler()).observeOn
                (AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("consumeSituList:"+jsonObject.toString());
                // An Error status is shown to the view from inside the filter; only Success passes
                // on to onNext.
                if(jsonObject.get("Statues").getAsString().equals("Error")){
                    if(isViewAttached()){
                        getView().dismissLoading();
                        getView().onGetConsumerConsumeSituListError(jsonObject.get("Message").getAsString());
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
                // Any failure, whether from the network or from an exception thrown in the filter,
                // shows the fixed server-failure message.
                e.printStackTrace();
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetConsumerConsumeSituListError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {

                // The anonymous TypeToken subclass keeps the List<MemberConsumeInfo> element type
                // at runtime. gson needs that type to build MemberConsumeInfo objects rather than
                // generic maps.
                List<MemberConsumeInfo> data=gson.fromJson(jsonObject.get("Data"),new TypeToken<List<MemberConsumeInfo>>(){}.getType());
                if(isViewAttached()){
                    getView().dismissLoading();
                    getView().onGetConsumerConsumeSituListSuccess(data);
                }
            }
        });
    }
}
