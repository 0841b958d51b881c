/*
 * Backs the red package list screen and reports to the RedPackageListView. getRedPackageList
 * fetches packages using the given paging, range, city and position arguments, and grabRedPackage
 * submits a claim on one package for a user. Both methods use the same pipeline as the other
 * presenters: a background request, a main-thread filter on Statues, and a subscriber that
 * dismisses loading before calling the view. The two Subscriptions are kept in separate fields,
 * and detachView cancels both.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRedPackageListPresenter;
import com.ralralor.hdtpro.mvp.view.views.RedPackageListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RedPackageListPresenterImpl extends MvpBasePresenter<RedPackageListView> implements IRedPackageListPresenter{
    /**
     * Each field keeps only the latest request of its kind. detachView unsubscribes them but
     * leaves the references in place.
     */
    Subscription subscription;
    Subscription grabRedPackageSub;
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null){
            subscription.unsubscribe();
        }
        if(grabRedPackageSub!= null){
            grabRedPackageSub.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getRedPackageList(boolean IsQuanGuo, String PageIndex, String PageSize, String Range, String City, String BaiduPostion, String UserID) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().getRedPackageList(IsQuanGuo, PageIndex, PageSize, Range, City, BaiduPostion, UserID)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("redpackagelist:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRedPackageListError(jsonObject.get("Message").getAsString());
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
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRedPackageListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("redPackageList:"+jsonObject.toString());
                        // Data must be a JSON array. An empty array calls
                        // onGetRedPackageListEmpty. Three entries, for example, become three
                        // RedPackageItem objects passed along with TodayTotalCount as a string. A
                        // size cannot be negative, so the second branch covers every non-empty
                        // array. TodayTotalCount is read only in that branch.
                        if (jsonObject.get("Data").getAsJsonArray().size() == 0) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRedPackageListEmpty();
                            }
                        }else if (jsonObject.get("Data").getAsJsonArray().size() > 0) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRedPackageListSuccess(jsonObject.get("TodayTotalCount").getAsString(),gson.fromJson(jsonObject.get("Data"), new TypeToken<List<RedPackageItem>>() {
                                }.getType()));
                            }
                        }
                    }
                });
    }

    @Override
    public void grabRedPackage(String redPackageId, String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // This request is independent of the list request and has its own subscription, so a claim
        // in flight is not replaced by a list refresh.
        grabRedPackageSub = application.getHttpService().grabRedPackage(redPackageId, userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("productList:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGrabRedPackageError(jsonObject.get("Message").getAsString());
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
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGrabRedPackageError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("grabRPresult:"+jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // On success, Data is passed as a string together with the integer
                            // ResultCode. A ResultCode that cannot be read as an int throws, and
                            // RxJava delivers that to onError.
                            getView().onGrabRedPackageSuccess(jsonObject.get("Data").getAsString(),jsonObject.get("ResultCode").getAsInt());
                        }
                    }
                });
    }
}
