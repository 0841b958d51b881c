/*
 * Requests one page of TiXianListItem records for a user and type and passes the list to
 * TiXianListView. getTiXianList shows loading, calls the service on the application's default
 * scheduler and observes on the main thread. A filter sends "Error" responses to
 * onGetTiXianListError with the server "Message" and keeps only "Success". onNext parses "Data" as
 * a list. detachView cancels the held subscription before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.TiXianListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianListPresenter;
import com.ralralor.hdtpro.mvp.view.views.TiXianListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TiXianListPresenterImpl extends MvpBasePresenter<TiXianListView> implements ITiXianListPresenter {

    /**
     * Tracks only the latest list request. A new call overwrites it, and detachView cancels and
     * clears it.
     */
    Subscription mGetTiXianListSub;

    @Override
    public void detachView(boolean retainInstance) {
        if (mGetTiXianListSub != null) {
            mGetTiXianListSub.unsubscribe();
            mGetTiXianListSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getTiXianList(String userId, String type, String pageIndex, String pageSize) {
        // Every view call checks attachment, because the view can detach while the request is in
        // flight.
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The service takes type last, so the arguments are reordered from this method's (userId,
        // type, pageIndex, pageSize) order.
        mGetTiXianListSub = application.getHttpService().getTiXianList(userId, pageIndex, pageSize, type)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("tiXianListSub:" + jsonObject.toString());
                        // A missing "Statues" key makes getAsString throw on null, and RxJava
                        // reports that through onError with the fixed message.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {//当状态为错误信息
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetTiXianListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Any status other than "Success" is dropped here and never reaches
                        // onNext.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures land here; the view receives a fixed message,
                        // not the exception text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetTiXianListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken subclass keeps the List<TiXianListItem> element type
                        // through erasure, so gson fills typed items from the "Data" array.
                        List<TiXianListItem> tiXianList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<TiXianListItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetTiXianListSuccess(tiXianList);
                        }
                    }
                });
    }
}
