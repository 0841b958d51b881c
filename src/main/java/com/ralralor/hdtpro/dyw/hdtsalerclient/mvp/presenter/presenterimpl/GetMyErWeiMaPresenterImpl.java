/*
 * Fetches the ewm value for a business number, prefixes it with a fixed host address and passes
 * the resulting URL string to the attached GetMyErWeiMaView. The request runs on the application's
 * default subscribe scheduler, and its results are handled on the Android main thread. A filter on
 * the Statues field sends Error messages to the view and lets only Success through to onNext. The
 * single subscription field lets detachView cancel the pending request.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IGetMyErWeiMaPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetMyErWeiMaView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GetMyErWeiMaPresenterImpl extends MvpBasePresenter<GetMyErWeiMaView> implements IGetMyErWeiMaPresenter {
    /**
     * Only the latest request is kept here. A repeated call overwrites the field, so detachView
     * cancels just that request.
     */
    Subscription subscription;


    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before the base detach keeps callbacks from reaching the view after it is
        // gone.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyErWeiMa(String businessNo) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService()
                .getSalerErWeiMa(businessNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerErWeiMaResponse:" + jsonObject.toString());
                        // Error responses end loading and show the server Message. Only Success
                        // reaches onNext, and any other status is dropped without a callback.
                        if (jsonObject.get("Statues")
                                .getAsString()
                                .equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyErWeiMaError(jsonObject.get("Message").getAsString());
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
                        // Network failures and exceptions from the filter both end here, with a
                        // fixed error text for the view.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyErWeiMaError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Expects Data to be a JSON object with a string ewm member.
                        // getAsJsonObject and getAsString throw if the shape differs.
                        JsonObject data=jsonObject.get("Data").getAsJsonObject();
                        // The URL is plain concatenation with no encoding or slash handling. For
                        // example, an ewm of a/b.png yields the fixed prefix immediately followed
                        // by a/b.png.
                        String url= "http://admin.example/"+data.get("ewm").getAsString();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyErWeiMaSuccess(url);
                        }
                    }
                });
    }
}
