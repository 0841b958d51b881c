/*
 * Loads the detail of one help request by id from the server and hands it to the detail view. The
 * call runs on the application's default scheduler and is observed on the main thread. A status
 * filter reports server-side errors, and a response that passes it is parsed from its Data field
 * into a SeekHelpFromDianXiaoErDetail. The subscription is kept so detachView can cancel a request
 * still in flight.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SeekHelpFromDianXiaoErDetail;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISeekHelpFromDianXiaoErDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SeekHelpFromDianXiaoErDetailPresenterImpl extends MvpBasePresenter<SeekHelpFromDianXiaoErDetailView> implements ISeekHelpFromDianXiaoErDetailPresenter {

    /**
     * Despite its name, this field holds the detail request started by getSeekHelpDetail.
     */
    Subscription mSubmitQuestionSub;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing first means no callback arrives after the view is detached.
        if (mSubmitQuestionSub != null) {
            mSubmitQuestionSub.unsubscribe();
            mSubmitQuestionSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSeekHelpDetail(String id) {
        if (isViewAttached())
            getView().showLoading();
        // Because observeOn comes before filter, the status check runs on the main thread and can
        // call the view. "Error" responses are reported with the server's Message, and only
        // "Success" reaches onNext.
        mSubmitQuestionSub = application.getHttpService().getDianXiaoErSeekHelpDetail(id).subscribeOn(application.defaultSubscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                LogUtil.e("quesAndAnsDetail:" + jsonObject.toString());
                if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetSeekHelpDetailError(jsonObject.get("Message").getAsString());
                }
                return jsonObject.get("Statues").getAsString().equals("Success");
            }
        }).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures, and exceptions thrown in the filter (for example when Statues
                // is absent), are reported with a fixed message.
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetSeekHelpDetailError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Data is mapped to a single object, not a list, through the TypeToken.
                SeekHelpFromDianXiaoErDetail seekHelpFromDianXiaoErDetail = gson.fromJson(jsonObject.get("Data"), new TypeToken<SeekHelpFromDianXiaoErDetail>() {
                }.getType());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onGetSeekHelpDetailSuccess(seekHelpFromDianXiaoErDetail);
                }
            }
        });
    }
}
