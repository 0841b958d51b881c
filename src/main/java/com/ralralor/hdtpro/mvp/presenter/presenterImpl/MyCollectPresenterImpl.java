/*
 * Fetches one page of a user's collected sellers and hands them to the collect view as SalerItem
 * objects. Page index, page size, user, position and order type pass unchanged as strings to the
 * HTTP service. The chain shows loading, runs the request on the default subscribe scheduler and
 * observes on the main thread. It filters on the "Statues" field and maps "Data" to a list before
 * the subscriber sees it, so onNext receives parsed items. A single subscription field lets
 * detachView cancel the request.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyCollectPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCollectView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyCollectPresenterImpl extends MvpBasePresenter<MyCollectView>
        implements IMyCollectPresenter {
    /**
     * Holds only the most recent getMyCollect request.
     */
    Subscription subscription;

    @Override
    public void getMyCollect(String PageIndex, String PageSize, String UserID, String NowPosition, String OrderType) {
        if (isViewAttached())
            getView().showLoading();
        subscription = application.getHttpService().getMyCollect(PageIndex,PageSize,UserID,NowPosition,OrderType)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myCollectListResponse:"+jsonObject.toString());
                        // An "Error" status is reported here with the server Message; the filter
                        // then returns false, so map and onNext are skipped.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyCollectError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .map(new Func1<JsonObject, List<SalerItem>>() {
                    @Override
                    public List<SalerItem> call(JsonObject jsonObject) {
                        return gson.fromJson(jsonObject.get("Data"),new TypeToken<List<SalerItem>>(){}.getType());
                    }
                })
                .subscribe(new Subscriber<List<SalerItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyCollectError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(List<SalerItem> salerItemList) {
                        // The parsed list is serialized again with a fresh Gson purely for this
                        // log line.
                        LogUtil.e("myCollectList:"+new Gson().toJson(salerItemList));
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyCollectSuccess(salerItemList);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }
}
