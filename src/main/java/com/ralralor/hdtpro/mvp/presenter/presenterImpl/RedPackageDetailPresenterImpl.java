/*
 * Loads one red package's detail by id and passes its item list, counts and finished flag to the
 * RedPackageDetailView. getRedPackageDetail shows loading, sends the request on the application's
 * scheduler, checks the Statues field on the main thread, and parses the successful body in
 * onNext. The single Subscription field is cancelled in detachView so that late responses no
 * longer reach the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.RedPackageDetailListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRedPackageDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.RedPackageDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RedPackageDetailPresenterImpl extends MvpBasePresenter<RedPackageDetailView> implements IRedPackageDetailPresenter{
    /**
     * This holds only the most recent request, because calling getRedPackageDetail again replaces
     * it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getRedPackageDetail(String rpId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().getRedPackageDeatil(rpId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("rpdetailjsonobject:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRedPackageDetailError(jsonObject.get("Message").getAsString());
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
                    getView().onGetRedPackageDetailError("服务器获取数据失败");
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtil.e("rpdetail:"+jsonObject.toString());
                if (isViewAttached()) {
                    getView().dismissLoading();
                    // These values are read from the top level of the response, not from a Data
                    // field. detaillist becomes a List<RedPackageDetailListItem>, hashitcount and
                    // totalmoneycount are read as strings, and IsFinish is read as a boolean. For
                    // example, a numeric hashitcount of 3 arrives as "3".
                    getView().onGetRedPackageDetailSuccess(gson.fromJson(jsonObject.get("detaillist"), new TypeToken<List<RedPackageDetailListItem>>(){}.getType()),jsonObject.get("hashitcount").getAsString(),jsonObject.get("totalmoneycount").getAsString(),jsonObject.get("IsFinish").getAsBoolean());
                }
            }
        });
    }
}
