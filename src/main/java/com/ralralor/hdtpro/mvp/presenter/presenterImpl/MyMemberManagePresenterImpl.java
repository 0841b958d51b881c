/*
 * Fetches the user's member summary, made up of counts and earnings for all members and for three
 * member levels, and gives these to MyMemberManageView as eight strings. getMyMemberSitu shows
 * loading, runs the request on the application's default scheduler and handles the reply on the
 * Android main thread. A filter reports "Error" replies and passes on only "Success" ones. onNext
 * then reads the fixed keys of the "Data" object. detachView cancels the stored Subscription
 * before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyMemberManagePresenter;
import com.ralralor.hdtpro.mvp.view.views.MyMemberManageView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyMemberManagePresenterImpl extends MvpBasePresenter<MyMemberManageView> implements IMyMemberManagePresenter {
    /**
     * The Subscription of the last getMyMemberSitu call, kept only so that detachView can cancel
     * it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing first prevents the filter or the subscriber from calling a view that is
        // being detached.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription = null;
        }

        super.detachView(retainInstance);
    }
    @Override
    public void getMyMemberSitu(String userId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        Observable<JsonObject> observable =
                application.getHttpService().getMyMemberSituation(userId);

        subscription = observable
                .subscribeOn(application.defaultSubscribeScheduler())
                // 在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myMemberSituResponse:"+jsonObject.toString());
                        // "Error" replies are shown with the server's "Message" and then filtered
                        // out. Replies with any status but "Success" never reach onNext, and an
                        // absent "Statues" ends in onError.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetMyMemberSituError(jsonObject.get("Message").getAsString());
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
                        // Every failure, including exceptions thrown while reading keys in onNext,
                        // is shown with the same fixed message.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetMyMemberSituError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // getAsJsonObject returns null when "Data" is missing, and the first get
                        // below then throws. A "Data" that is not an object makes the cast itself
                        // fail. In both cases the flow ends in onError.
                        JsonObject dataObject = jsonObject.getAsJsonObject("Data");
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // The values come in pairs, a member count and then its earnings,
                            // first for all members and then for levels one, two and three. This
                            // order must match the parameter order of onGetMyMemberSituSuccess.
                            getView().onGetMyMemberSituSuccess(
                                    dataObject.get("全部会员").getAsString(),
                                    dataObject.get("全部会员收益").getAsString(),
                                    dataObject.get("一级会员").getAsString(),
                                    dataObject.get("一级会员收益").getAsString(),
                                    dataObject.get("二级会员").getAsString(),
                                    dataObject.get("二级会员收益").getAsString(),
                                    dataObject.get("三级会员").getAsString(),
                                    dataObject.get("三级会员收益").getAsString()
                            );
                        }
                    }
                });


    }
}
