/*
 * Loads one page of a saler's operating income list and passes it to the attached view. It calls
 * the same money-history endpoint used by SalerMoneyInOrOutInfoPresenterImpl, with the type fixed
 * to "订单收益". It then filters by status and parses Data on the main thread. detachView cancels the
 * single stored request.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingShouRuItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IYunYingShouRuListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.YunYingShouRuListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class YunYingShouRuListPresenterImpl extends MvpBasePresenter<YunYingShouRuListView> implements IYunYingShouRuListPresenter {
    /**
     * Holds the latest request only; it is cleared on detach.
     */
    Subscription subscription;
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getYunYingShouRuList(String businessNo, String pageIndex, String pageSize) {
        if(isViewAttached()){
            getView().showLoading();
        }

        // The type argument is fixed, so callers supply only businessNo and the paging strings,
        // which go to the service as pageIndex, pageSize, type, businessNo.
        subscription=application.getHttpService().getSalerMoneyInOrOutInfo(pageIndex,pageSize,"订单收益",businessNo)
               .subscribeOn(application.defaultSubscribeScheduler())
               .observeOn(AndroidSchedulers.mainThread())
               .filter(new Func1<JsonObject, Boolean>() {
                   @Override
                   public Boolean call(JsonObject jsonObject) {
                       LogUtil.e("yunYingShouRuResponse"+jsonObject.toString());
                       // An Error status is shown here because returning false from the filter
                       // keeps it from onNext; a status that is neither Error nor Success reaches
                       // no callback.
                       if(jsonObject.get("Statues").getAsString().equals("Error")){
                           if(isViewAttached()){
                               getView().dismissLoading();
                               getView().onGetYunYingShouRuListError(jsonObject.get("Message").getAsString());
                           }
                       }
                       return jsonObject.get("Statues").getAsString().equals("Success");
                   }
               }).subscribe(new Subscriber<JsonObject>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       e.printStackTrace();
                       if(isViewAttached()){
                           getView().dismissLoading();
                           getView().onGetYunYingShouRuListError("服务器获取数据失败");
                       }
                   }

                   @Override
                   public void onNext(JsonObject jsonObject) {
                       // Data is converted by CommonUtil.formatJsonToObject, with the element type
                       // kept by the TypeToken. Conversion happens even if the view is detached;
                       // only delivery is guarded.
                       List<YunYingShouRuItem> yunYingShouRuItemList=CommonUtil.formatJsonToObject(jsonObject,"Data",new TypeToken<List<YunYingShouRuItem>>(){});
                       if(isViewAttached()){
                           getView().dismissLoading();
                           getView().onGetYunYingShouRuListSuccess(yunYingShouRuItemList);
                       }
                   }
               });
    }
}
