/*
 * Fetches one page of the user's HongBao list from the HTTP service and gives the parsed items,
 * plus two summary totals, to the attached MyHongBaoListView. getMyHongBaoList shows the loading
 * indicator, runs the request on the application's default subscribe scheduler and delivers
 * replies on the Android main thread. There a filter reports a "Statues" of "Error" to the view
 * and passes only "Success" replies on to the subscriber. The resulting Subscription is kept so
 * that detachView can cancel it before the base presenter lets go of the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.HongBaoListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyHongBaoListPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyHongBaoListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyHongBaoListPresenterImpl extends MvpBasePresenter<MyHongBaoListView> implements IMyHongBaoListPresenter {
    /**
     * Holds the subscription from the latest getMyHongBaoList call; it is null before the first
     * call and after detachView.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing before super.detachView stops any late reply or error from reaching a view
        // that is going away, and nulling the field makes a repeated detach skip this block.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }

        super.detachView(retainInstance);
    }
    @Override
    public void getMyHongBaoList(String pageIndex,String pageSize, String userId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        Observable<JsonObject> observable =
                application.getHttpService().getMyHongBaoList(pageIndex,pageSize,userId);

        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myhongbaolist:"+jsonObject.toString());
                        // An "Error" reply is reported here and then dropped by the return below.
                        // A status that is neither "Success" nor "Error" is also dropped, and the
                        // loading indicator is left showing. If "Statues" is absent, get returns
                        // null and the resulting exception reaches onError.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyHongBaoError(jsonObject.get("Message").getAsString());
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
                        // Network failures and exceptions thrown in the filter or in onNext all
                        // end here, and the user sees one fixed message rather than the server's
                        // text.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyHongBaoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        LogUtil.e("myhongbaolist:"+response.toString());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // "Data" is parsed only while a view is attached. "toalcount" and
                            // "totalmoneycount" are read as strings, so if either key is missing
                            // the exception goes to onError.
                            List<HongBaoListItem> hongbaoListData =
                                    gson.fromJson(response.getAsJsonArray("Data"), new TypeToken<List<HongBaoListItem>>(){}.getType());
                            getView().onGetMyHongBaoSuccess(response.get("toalcount").getAsString(),response.get("totalmoneycount").getAsString(),hongbaoListData);
                        }
                    }
                });


    }
}
