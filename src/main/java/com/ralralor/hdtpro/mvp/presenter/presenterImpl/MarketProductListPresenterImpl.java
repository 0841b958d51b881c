/*
 * Requests one page of goods from the market service and delivers the parsed MarketGoodsListItem
 * list, or an error message, to the attached view. The page index, page size, category id, keyword
 * and order type go straight to getGoodsList. The Rx chain runs the call off the main thread and
 * checks Statues on the main thread, then parses Data in onNext. The subscription is stored so
 * detachView can cancel it.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketProductListPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketProductListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketProductListPresenterImpl extends MvpBasePresenter<MarketProductListView> implements IMarketProductListPresenter {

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
    public void getProductList(String PageIndex, String PageSize, String cateid, String keyword, String ordertype) {
        if(isViewAttached()){
            getView().showLoading();
        }
        sub=application.getMarketHttpService().getGoodsList(PageIndex, PageSize, cateid, keyword, ordertype)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("productListResponse:"+jsonObject.toString());
                        // Error responses go to onGetProductListError inside the filter; only
                        // "Success" reaches onNext, where Data is parsed.
                        if(jsonObject.get("Statues").getAsString().equals("Error")&&
                                isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetProductListError(jsonObject.get("Message").getAsString());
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
                        // Covers transport errors and exceptions thrown in the filter, showing a
                        // fixed message because no server Message is available.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetProductListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // With the TypeToken, Gson builds a List<MarketGoodsListItem>; an empty
                        // Data array yields an empty list, which is still passed to
                        // onGetProductListSuccess.
                        List<MarketGoodsListItem> goodsItemList=gson.fromJson(jsonObject.get("Data"),new TypeToken<List<MarketGoodsListItem>>(){}.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetProductListSuccess(goodsItemList);
                        }

                    }
                });

    }
}
