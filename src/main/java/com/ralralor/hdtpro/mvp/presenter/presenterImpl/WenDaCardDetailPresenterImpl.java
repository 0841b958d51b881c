/*
 * Loads one question-and-answer card by id for the attached detail view. getWenDaCardDetail shows
 * loading, runs the HTTP request on the application's default scheduler and handles the reply on
 * the Android main thread. The reply's "Statues" field picks the branch: "Error" shows the
 * server's Message, "Success" is parsed into a WenDaCardQuesAndAnsItem, and a failed request shows
 * a fixed message. detachView cancels the stored subscription so no callback reaches a view that
 * has gone.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WenDaCardDetailPresenterImpl extends MvpBasePresenter<WenDaCardDetailView>
        implements IWenDaCardDetailPresenter{

    /**
     * Holds the subscription of the latest getWenDaCardDetail call; detachView cancels it and sets
     * it back to null.
     */
    Subscription mSubmitQuestionSub;
    @Override
    public void detachView(boolean retainInstance) {
        if (mSubmitQuestionSub!=null){
            mSubmitQuestionSub.unsubscribe();
            mSubmitQuestionSub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getWenDaCardDetail(String id) {
        if (isViewAttached())
            getView().showLoading();
        // observeOn comes before filter, so both the filter and the subscriber run on the main
        // thread, which is why they can call the view directly.
        mSubmitQuestionSub=application.getHttpService().getWenDaCardQuesAndAnsById(id)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("quesAndAnsDetail:"+jsonObject.toString());
                        // If "Statues" is missing, get returns null and getAsString throws; the
                        // filter passes that throwable to onError, which shows the fixed failure
                        // message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetWenDaCardDetailError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" reaches onNext. "Error" was already reported above, and
                        // any other status is dropped with no view callback, so loading stays
                        // shown in that case.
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
                            getView().onGetWenDaCardDetailError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only the "Data" member is parsed into the item; the status and message
                        // fields around it are not.
                        WenDaCardQuesAndAnsItem quesAndAnsItem=gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<WenDaCardQuesAndAnsItem>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetWenDaCardDetailSuccess(quesAndAnsItem);
                        }
                    }
                });
    }
}
