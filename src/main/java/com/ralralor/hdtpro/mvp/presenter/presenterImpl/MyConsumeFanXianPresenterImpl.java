/*
 * Fetches one page of records from getUserXiaoFeiFanXianList for a user and reports them, together
 * with a totalpoint string, to the attached view. Two filters run in order on the main thread. The
 * first reports a "Statues" of "Error" and keeps only "Success"; the second reports an empty
 * "Data" array through onMyConsumeFanXianEmpty and keeps only non-empty pages. Only a response
 * that passes both reaches onNext, which parses Data into MyJiFenItem objects with the inherited
 * gson. detachView cancels the one stored subscription before the base class detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyConsumeFanXianPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyConsumeFanXianView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyConsumeFanXianPresenterImpl extends MvpBasePresenter<MyConsumeFanXianView>
        implements IMyConsumeFanXianPresenter {

    /**
     * Holds the latest list request so detachView can cancel it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribes a request still in flight so none of its callbacks reach the view after
        // detach.
        if (subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyConsumeFanXian(String PageIndex, String PageSize, String UserID) {
        if (isViewAttached())
            getView().showLoading();
        subscription= application.getHttpService().getUserXiaoFeiFanXianList(PageIndex, PageSize, UserID)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myXiaoFeiFanXian:"+jsonObject.toString());
                        // An error reply is reported here with the server's Message, so the
                        // empty-page filter below never sees it.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onMyConsumeFanXianError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // For example, a Data of [] has size 0: loading is dismissed, the empty
                        // callback fires and false stops the chain. A Data with 3 entries returns
                        // true and flows on to onNext.
                        if (jsonObject.get("Data").getAsJsonArray().size()==0) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onMyConsumeFanXianEmpty();
                            }
                        }
                        return jsonObject.get("Data").getAsJsonArray().size()!=0;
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
                            getView().onMyConsumeFanXianError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Parsing and the totalpoint read happen inside the attach check, so
                            // nothing is parsed once the view is gone. totalpoint is read as a
                            // top-level field next to Data.
                            List<MyJiFenItem> myJiFenItemList=gson.fromJson(jsonObject.get("Data"),new TypeToken<List<MyJiFenItem>>(){}.getType());
                            String totalPoint=jsonObject.get("totalpoint").getAsString();
                            getView().onMyConsumeFanXianSuccess(totalPoint,myJiFenItemList);
                        }
                    }
                });
    }
}
