/*
 * Loads the members of one type for a user and gives the parsed MemberListItem list to the
 * attached MyMemberListView. getMyMemberList shows loading, subscribes on the application's
 * default scheduler and observes on the Android main thread. A filter there turns a "Statues" of
 * "Error" into an error callback and lets only "Success" replies through to onNext. The stored
 * Subscription is what detachView cancels before it hands off to the base presenter.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MemberListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyMemberListPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyMemberListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyMemberListPresenterImpl extends MvpBasePresenter<MyMemberListView> implements IMyMemberListPresenter {
    /**
     * Subscription of the most recent getMyMemberList call; detachView cancels it and sets it back
     * to null.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling first means that no callback can touch the view after super.detachView has
        // run.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }

        super.detachView(retainInstance);
    }
    @Override
    public void getMyMemberList(String userId, String type) {
        if(isViewAttached()){
            getView().showLoading();
        }
        Observable<JsonObject> observable =
                application.getHttpService().getMyMemberList(userId,type);

        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("myMemberList:"+jsonObject.toString());
                        // An "Error" status gives the server's "Message" to the view. Because the
                        // return then yields false, onNext is never called for it. Any status
                        // other than "Success" is dropped.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyMemberListError(jsonObject.get("Message").getAsString());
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
                        // The stack trace is printed, but the view gets only a fixed message,
                        // whatever the cause.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyMemberListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" is parsed before the attach check, so the parse runs even when no
                        // view will receive the list. A parse failure still ends in onError.
                        List<MemberListItem> memberListData =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<MemberListItem>>(){}.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyMemberListSuccess(memberListData);
                        }
                    }
                });


    }
}
