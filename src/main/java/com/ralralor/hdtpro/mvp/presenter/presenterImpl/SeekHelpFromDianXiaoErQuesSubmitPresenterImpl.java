/*
 * Sends a new question, made of a title and a description, to the server for a user and tells the
 * ask view whether the server accepted it. The third argument to submitQuesToDianXiaoEr is always
 * an empty string here. A status filter on the main thread reports an "Error" response with its
 * Message. A "Success" response triggers onSubmitQuestionSuccess without reading any payload.
 * detachView cancels a submission that is still pending.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErQuesSubmitPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErAskView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SeekHelpFromDianXiaoErQuesSubmitPresenterImpl extends MvpBasePresenter<SeekHelpFromDianXiaoErAskView> implements ISeekHelpFromDianXiaoErQuesSubmitPresenter {

    /**
     * Holds the submission started by the most recent submitQues call.
     */
    Subscription mSubmitQuestionSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubmitQuestionSub != null) {
            mSubmitQuestionSub.unsubscribe();
            mSubmitQuestionSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void submitQues(String title, String desrp, String userId) {
        if (isViewAttached())
            getView().showLoading();
        // Because observeOn precedes filter, the status check runs on the main thread and can call
        // the view. Only "Success" responses reach onNext.
        mSubmitQuestionSub = application.getHttpService().submitQuesToDianXiaoEr(title, desrp, "", userId).subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("submitQuestionToDianXiaoErResponse:" + jsonObject.toString());
                if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                    getView().dismissLoading();
                    getView().onSubmitQuestionError(jsonObject.get("Message").getAsString());
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Covers network failures and upstream exceptions, which are shown with a fixed
                // message rather than the server's Message.
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onSubmitQuestionError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Only the status matters for a submission, so the body's Data is not parsed.
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onSubmitQuestionSuccess();
                }
            }
        });
    }
}
