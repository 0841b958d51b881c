/*
 * Loads one page of sharing records from the sellers the user recommended, and gives that list and
 * the overall total to MyRecommendSalerFenRunListView. getMyRecommendSalerFenRunList shows
 * loading, makes the paged request on the application's default scheduler and handles the reply on
 * the Android main thread. A filter sends "Error" replies to the view's error callback and
 * forwards only "Success" ones. detachView cancels the stored Subscription before it calls the
 * base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.RecommendSalerFenRun;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyRecommendSalerFenRunListPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyRecommendSalerFenRunListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyRecommendSalerFenRunListPresenterImpl extends MvpBasePresenter<MyRecommendSalerFenRunListView> implements IMyRecommendSalerFenRunListPresenter {
    /**
     * Subscription from the most recent list request; detachView cancels this one and clears the
     * field.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before super.detachView ensures that no reply is delivered to a view that is
        // no longer attached.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }


        super.detachView(retainInstance);
    }

    @Override
    public void getMyRecommendSalerFenRunList(String userId, String pageIndex, String pageSize) {
        if(isViewAttached()){
            getView().showLoading();
        }
        Observable<JsonObject> observable =
                application.getHttpService().getMyRecommendSalerFenRunList(userId,pageIndex,pageSize);


        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myRecommendSalerFenRunResponse:"+jsonObject.toString());
                        // The server's "Message" is shown for an "Error" reply, and the false
                        // return keeps that reply from onNext. Other statuses that are not
                        // "Success" are dropped without dismissing loading.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyRecommendSalerFenRunListError(jsonObject.get("Message").getAsString());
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
                        // The trace is printed for debugging, and the view gets only a fixed
                        // message.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyRecommendSalerFenRunListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The list and "Total" are both read before the attach check, so a missing
                        // or malformed key fails into onError even when no view is attached.
                        List<RecommendSalerFenRun> recommendSalerFenRunList =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<RecommendSalerFenRun>>(){}.getType());
                        String totalRecommendFenRun = jsonObject.get("Total").getAsString();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // The list comes first and the total string second, which matches the
                            // success callback's parameters.
                            getView().onGetMyRecommendSalerFenRunListSuccess(recommendSalerFenRunList,totalRecommendFenRun);
                        }
                    }
                });


    }
}
