/*
 * Loads one page of a seller's products by seller number and reports success, an empty page or an
 * error to the attached ProductListView. The request runs on the application's default subscribe
 * scheduler, and its JSON response passes through two filters on the Android main thread. The
 * first keeps only a Success status, and the second keeps only a non-empty Data array. Only
 * responses that clear both reach onNext, which converts Data to ProductBean2 items, and
 * detachView cancels the last stored request.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IProductListPresenter;
import com.ralralor.hdtpro.mvp.view.ProductBean2;
import com.ralralor.hdtpro.mvp.view.views.ProductListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ProductListPresenterImpl extends MvpBasePresenter<ProductListView>
        implements IProductListPresenter{
    /**
     * Holds only the latest getProductList subscription; detachView unsubscribes it but leaves the
     * reference set.
     */
    Subscription subscription;
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null) {
            subscription.unsubscribe();
        }
        // Unsubscribing before the base detach keeps late responses from calling into a released
        // view.
        super.detachView(retainInstance);
    }

    @Override
    public void getProductList(String salerNo,String pageIndex,String pageSize) {
        // Because observeOn precedes both filters, their view calls run on the main thread.
        subscription = application.getHttpService().
                getSalerProduct(salerNo,pageIndex,pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("productList:" + jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")) {
                            if(isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetProductListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only Success moves on to the data check; Error was reported above, and
                        // any other value is dropped without a callback.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // Runs only on Success responses. For example, a Data of [] calls
                        // onGetProductListEmpty and drops the response, while [{...}] passes with
                        // data set to true. A Data that is not a JSON array makes getAsJsonArray
                        // throw, which ends in onError.
                        boolean data = false;
                        JsonArray dataArray = jsonObject.get("Data").getAsJsonArray();
                        if(dataArray.size() == 0) {
                            getView().dismissLoading();
                            getView().onGetProductListEmpty();
                        }else {
                            data = true;
                        }
                        return data;
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    // Responses dropped by either filter complete without onNext, so this stays
                    // empty.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed, then the view gets a fixed message in place
                        // of any server Message.
                        e.printStackTrace();
                        if(isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetProductListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("productList:" + jsonObject.toString());
                        // Data is known to be non-empty here, so the list passed to
                        // onGetProductListSuccess has at least one entry.
                        List<ProductBean2> productItemList =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<ProductBean2>>() {
                                }.getType());

                        if(isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetProductListSuccess(productItemList);
                        }
                    }
                });
    }
}
