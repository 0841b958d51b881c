/*
 * Fetches four amounts for a user and hands them to TiXianManageView as doubles.
 * getJiFenAndTiXianInfoData shows loading, runs the request on the application's default scheduler
 * and observes on the main thread. A filter sends an "Error" status to
 * onGetJiFenMoneyAndTiXianInfoError with the server "Message" and passes only "Success". onNext
 * reads the four fields from the "Data" object. detachView cancels the request before the base
 * class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianManagePresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianManageView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TiXianManagePresenterImpl extends MvpBasePresenter<TiXianManageView> implements ITiXianManagePresenter {

    /**
     * Only the most recent request is held; a new call replaces it, and detachView cancels and
     * clears it.
     */
    Subscription mGetJiFenAndTiXianInfoSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mGetJiFenAndTiXianInfoSub != null) {
            mGetJiFenAndTiXianInfoSub.unsubscribe();
            mGetJiFenAndTiXianInfoSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getJiFenAndTiXianInfoData(String userId) {
        // The request is sent even without an attached view; only the view calls are guarded.
        if (isViewAttached()) {
            getView().showLoading();
        }
        mGetJiFenAndTiXianInfoSub = application.getHttpService().getMyJiFenAndTiXianInfo(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("jiFenAndTiXianInfo:" + jsonObject.toString());
                        // A missing "Statues" key makes getAsString throw on null, and that
                        // reaches onError with the fixed message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetJiFenMoneyAndTiXianInfoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only "Success" reaches onNext. An "Error" has already been reported
                        // above, and any other status is dropped silently.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures end here with a fixed message instead of
                        // the exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetJiFenMoneyAndTiXianInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // "Data" must be a JSON object. A missing field makes get return null so
                        // getAsDouble throws, and a thrown exception in onNext is routed by RxJava
                        // to onError. A numeric string such as "12.50" parses to 12.5, just like a
                        // JSON number.
                        double jiFenMoney = jsonObject.getAsJsonObject("Data").get("restpoint").getAsDouble();
                        double tiXianIngMoney = jsonObject.getAsJsonObject("Data").get("tixianzhong").getAsDouble();
                        // The keys are read exactly as the server spells them; a key the response
                        // does not contain fails as described above.
                        double tiXianSuccessMoney = jsonObject.getAsJsonObject("Data").get("yitiixan").getAsDouble();
                        double tiXianFailMoney = jsonObject.getAsJsonObject("Data").get("tixianshibai").getAsDouble();

                        // All four values are read before the view check, so a parse failure
                        // reports the error even when the view is gone.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetJiFenMoneyAndTiXianInfoSuccess(jiFenMoney, tiXianIngMoney, tiXianSuccessMoney, tiXianFailMoney);
                        }
                    }
                });
    }
}
