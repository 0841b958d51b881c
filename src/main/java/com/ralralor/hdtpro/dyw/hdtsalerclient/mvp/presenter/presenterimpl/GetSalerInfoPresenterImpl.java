/*
 * Loads a user's full seller profile by user id and delivers it to the attached GetSalerInfoView
 * as a SalerFullInfo. The call runs on the application's default subscribe scheduler, and its
 * results are handled on the Android main thread. A filter on the Statues field reports Error
 * messages to the view and passes only Success on. Parsing of the Data member is delegated to
 * CommonUtil.formatJsonToObject2, and detachView cancels the single stored subscription.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFullInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IGetSalerInfoPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetSalerInfoView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GetSalerInfoPresenterImpl extends MvpBasePresenter<GetSalerInfoView> implements IGetSalerInfoPresenter {
    /**
     * Tracks only the latest getSalerInfo request. Each call overwrites it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing first prevents a response from reaching a detached view. Nulling the field
        // makes a second detach harmless.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerInfo(String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // This LogUtil is the com.ralralor.hdtpro.util one, called with a tag and a message.
        LogUtil.e("userId",userId);
        subscription = application.getHttpService()
                .getSalerInfo(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // The fully qualified name picks the client package's LogUtil, which here
                        // takes a single message string.
                        com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil.e("salerInfo:" + jsonObject.toString());
                        // Error ends loading and shows the server Message. Only Success continues
                        // to onNext, and other values are silently dropped.
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerInfoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues")
                                .getAsString()
                                .equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers network errors and exceptions thrown by the filter. The view
                        // receives a fixed text, not the exception.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The whole response, the Data key and a TypeToken go to
                        // CommonUtil.formatJsonToObject2. The view is handed whatever that helper
                        // returns.
                        SalerFullInfo salerFullInfo = CommonUtil.formatJsonToObject2(jsonObject,
                                "Data",
                                new TypeToken<SalerFullInfo>() {
                                });
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerInfoSuccess(salerFullInfo);
                        }
                    }
                });
    }
}
