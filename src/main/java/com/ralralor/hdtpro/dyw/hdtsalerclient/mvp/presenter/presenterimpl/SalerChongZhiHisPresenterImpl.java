/*
 * Loads one page of a saler's ChongZhi history from the application's HTTP service and hands it to
 * SalerChongZhiHisView as a list of SalerChongZhiHisItem. The request shows loading, runs on the
 * application's default scheduler, is observed on the Android main thread, and passes a filter
 * that reports an Error status with the server's Message and lets only Success replies reach the
 * subscriber. The Subscription is kept in a field so that detachView can cancel it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerChongZhiHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerChongZhiHisPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerChongZhiHisView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerChongZhiHisPresenterImpl extends MvpBasePresenter<SalerChongZhiHisView> implements ISalerChongZhiHisPresenter {
        /**
         * Latest history request; each call to getSalerChongZhiHisList overwrites it.
         */
        Subscription mGetSalerChongZhiHisSub;
        /**
         * Unsubscribes before the base class detaches the view, so a late reply calls nothing;
         * nulling makes a second detach skip the unsubscribe.
         */
        @Override
        public void detachView(boolean retainInstance) {
                if (mGetSalerChongZhiHisSub != null) {
                        mGetSalerChongZhiHisSub.unsubscribe();
                        mGetSalerChongZhiHisSub = null;
                }
                super.detachView(retainInstance);
        }

        /**
         * pageIndex and pageSize are forwarded as strings without checks; the page returned is
         * whatever the server sends for them.
         */
        @Override
        public void getSalerChongZhiHisList(String salerId, String pageIndex, String pageSize) {
                if (isViewAttached()) {
                        getView().showLoading();
                }
                mGetSalerChongZhiHisSub = application.getHttpService().getSalerChongZhiHisList(salerId,pageIndex,pageSize)
                        .subscribeOn(application.defaultSubscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<JsonObject, Boolean>() {
                                @Override
                                public Boolean call(JsonObject jsonObject) {
                                        LogUtil.e("salerChongZhiHis"+jsonObject.toString());
                                        // An Error reply shows its Message and is dropped by the
                                        // return below, so only a Success reply reaches onNext. A
                                        // reply with no Statues throws here, which RxJava turns
                                        // into onError.
                                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onGetSalerChongZhiHisListError(jsonObject.get("Message").getAsString());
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
                                                getView().onGetSalerChongZhiHisListError("服务器获取数据失败");
                                        }
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                        // The list sits at Data.rechargelist, and the TypeToken
                                        // keeps the element type so Gson builds
                                        // SalerChongZhiHisItem objects rather than plain maps. If
                                        // Data is missing, dataObject is null and the next line
                                        // throws into onError; if only rechargelist is missing,
                                        // Gson returns a null list that is passed to the view.
                                        JsonObject dataObject = jsonObject.getAsJsonObject("Data");
                                        List<SalerChongZhiHisItem> chongZhiHisList = gson.fromJson(dataObject.get("rechargelist"),new TypeToken<List<SalerChongZhiHisItem>>(){}.getType());
                                        if (isViewAttached()) {
                                                getView().dismissLoading();
                                                getView().onGetSalerChongZhiHisListSuccess(chongZhiHisList);
                                        }
                                }
                        });


        }
}
