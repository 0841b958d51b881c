/*
 * Loads one page of a saler's money history for one of three history types and reports it to the
 * attached view. getSalerChongZhiUseHisData shows loading and sends the request. A filter then
 * reports error responses, and a subscriber parses successful ones on the main thread. The type
 * string passed in picks which view callback receives the result, error or success. The single
 * subscription field links the request to detachView, which cancels it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TiXianListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TuiDanCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerMoneyInOrOutInfoPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerMoneyInOrOutInfoView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerMoneyInOrOutInfoPresenterImpl extends MvpBasePresenter<SalerMoneyInOrOutInfoView> implements ISalerMoneyInOrOutInfoPresenter {
    /**
     * Holds only the subscription from the latest request; a new call replaces it, so detachView
     * cancels just that one.
     */
    Subscription mGetChongZhiUseHisSub;
    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before the base detach stops pending callbacks; clearing the field keeps a
        // repeated detach from unsubscribing again.
        if(mGetChongZhiUseHisSub!=null){
            mGetChongZhiUseHisSub.unsubscribe();
            mGetChongZhiUseHisSub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerChongZhiUseHisData(final String businessNo, final String type,String pageIndex, String pageSize) {
        if(isViewAttached()){
            getView().showLoading();
        }
       // Network work runs on the application's default scheduler; observeOn moves the filter and
       // all subscriber callbacks to the Android main thread, which is why they call the view
       // directly.
       mGetChongZhiUseHisSub= application.getHttpService().getSalerMoneyInOrOutInfo(pageIndex,pageSize,type,businessNo)
               .subscribeOn(application.defaultSubscribeScheduler())
               .observeOn(AndroidSchedulers.mainThread())
               .filter(new Func1<JsonObject, Boolean>() {
                   @Override
                   public Boolean call(JsonObject jsonObject) {
                       LogUtil.e("chongZhiUseHisResponse"+jsonObject.toString());
                       // An Error status is reported here because the filter then returns false
                       // and onNext never sees it. Example: type "余额转出" with Statues "Error"
                       // dismisses loading and passes Message to onGetTiXianHisError.
                       if(jsonObject.get("Statues").getAsString().equals("Error")){
                           if(isViewAttached()){
                               getView().dismissLoading();
                               switch (type){
                                   case "运营使用":
                                       getView().onGetYunYingHisError(jsonObject.get("Message").getAsString());
                                       break;
                                   case "余额转出":
                                       getView().onGetTiXianHisError(jsonObject.get("Message").getAsString());
                                       break;
                                   case "退单使用":
                                       getView().onGetTuiDanHisError(jsonObject.get("Message").getAsString());
                                       break;
                               }
                           }
                       }
                       // Only Success passes; any other status value is dropped with no view
                       // callback. A missing Statues field throws here, and RxJava delivers that
                       // exception to onError.
                       return jsonObject.get("Statues").getAsString().equals("Success");
                   }
               }).subscribe(new Subscriber<JsonObject>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       // Transport failures and exceptions thrown in the filter arrive here and
                       // are shown with a fixed message instead of a server Message.
                       e.printStackTrace();
                       if(isViewAttached()){
                           getView().dismissLoading();
                           switch (type){
                               case "运营使用":
                                   getView().onGetYunYingHisError("服务器获取数据失败");
                                   break;
                               case "余额转出":
                                   getView().onGetTiXianHisError("服务器获取数据失败");
                                   break;
                               case "退单使用":
                                   getView().onGetTuiDanHisError("服务器获取数据失败");
                                   break;
                           }
                       }
                   }

                   @Override
                   public void onNext(JsonObject jsonObject) {
                       if(isViewAttached()){
                           getView().dismissLoading();
                           switch (type){
                               case "运营使用":
                                   // Data is parsed with the inherited gson into the list type
                                   // matching the request type; the anonymous TypeToken subclass
                                   // keeps the generic element type at runtime.
                                   List<YunYingCostHisItem> yunYingList=gson.fromJson(jsonObject.get("Data"), new TypeToken<List<YunYingCostHisItem>>(){}.getType());
                                   getView().onGetYunYingHisSuccess(yunYingList);
                                   break;
                               case "余额转出":
                                   List<TiXianListItem> tiXianList=gson.fromJson(jsonObject.get("Data"), new TypeToken<List<TiXianListItem>>(){}.getType());
                                   getView().onGetTiXianHisSuccess(tiXianList);
                                   break;
                               case "退单使用":
                                   List<TuiDanCostHisItem> tuiDanList=gson.fromJson(jsonObject.get("Data"), new TypeToken<List<TuiDanCostHisItem>>(){}.getType());
                                   getView().onGetTuiDanHisSuccess(tuiDanList);
                                   break;
                           }
                       }
                   }
               });
    }
}
