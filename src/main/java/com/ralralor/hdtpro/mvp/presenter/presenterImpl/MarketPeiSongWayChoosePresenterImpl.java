/*
 * Fetches the PeiSongWay list from the market service and passes it to the attached view, or an
 * error message on failure. getPeiSongWay builds an Rx chain that runs the request on the app's
 * default scheduler, screens responses by Statues on the main thread, and parses Data into
 * PeiSongWayItem objects. detachView cancels the stored subscription.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketPeiSongWayChoosePresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketPeiSongWayChooseView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketPeiSongWayChoosePresenterImpl extends MvpBasePresenter<MarketPeiSongWayChooseView> implements IMarketPeiSongWayChoosePresenter {

    /**
     * Only the most recent request's subscription is held here, and detachView cancels that one.
     */
    Subscription sub;

    @Override
    public void detachView(boolean retainInstance) {
        if(sub!=null){
            sub.unsubscribe();
            sub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getPeiSongWay() {
        if(isViewAttached()){
            getView().showLoading();
        }
        sub=application.getMarketHttpService().getPeiSongWayList()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("peiSongWayResponse:"+jsonObject.toString());
                        // The filter reports "Error" responses itself and passes on only "Success"
                        // ones, so onNext never sees a failure status; any other Statues value is
                        // dropped with no view call.
                        if(jsonObject.get("Statues").getAsString().equals("Error")&&
                                isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetPaySongWayError(jsonObject.get("Message").getAsString());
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
                        // Network failures and exceptions raised in the filter, for example when
                        // Statues is absent, arrive here with a fixed message instead of the
                        // server's.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetPaySongWayError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Parsing happens before the attachment check, so Data is converted even
                        // if the view is gone; the TypeToken preserves the List element type for
                        // Gson.
                        List<PeiSongWayItem> peiSongWayItemList=gson.fromJson(jsonObject.get("Data"),new TypeToken<List<PeiSongWayItem>>(){}.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetPaySongWaySuccess(peiSongWayItemList);
                        }

                    }
                });


    }
}
