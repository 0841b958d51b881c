/*
 * Loads user comments for one product page by page and hands them to MarketCommentToGoodsView. It
 * uses the same status filter and main-thread delivery as the other market presenters.
 * getUserComment stores its request in getUserCommentSub, which detachView cancels before the base
 * presenter releases the view, so a late response cannot reach a released view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketUserCommentToGoodsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketCommentToGoodsPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketCommentToGoodsView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketCommentToGoodsPresenterImpl extends MvpBasePresenter<MarketCommentToGoodsView> implements IMarketCommentToGoodsPresenter {
    Subscription getUserCommentSub;
    @Override
    public void detachView(boolean retainInstance) {
        // A null handle means no request was made or it was already cancelled, so there is nothing
        // to unsubscribe.
        if (getUserCommentSub !=null){
            getUserCommentSub.unsubscribe();
            getUserCommentSub = null;
        }

        super.detachView(retainInstance);
    }

    @Override
    public void getUserComment(String pageIndex, String pageSize,String pid) {
        if (isViewAttached()){
            getView().showLoading();
        }
        getUserCommentSub = application.getMarketHttpService().getCommentToGoods(pageIndex,pageSize,pid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("commentToGoods:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetUserCommentToGoodsError(jsonObject.get("Message").getAsString());
                            }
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
                        // Network failures and exceptions thrown in the filter or the parse arrive
                        // here; the view gets a fixed message instead of the exception text.
                        e.printStackTrace();
                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetUserCommentToGoodsError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Here Data itself is the JSON array of comments, not a nested field as in
                        // the cart response. An empty array gives an empty list, and a missing
                        // Data gives null.
                        List<MarketUserCommentToGoodsItem> userCommentList
                                = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<MarketUserCommentToGoodsItem>>() {
                        }.getType());

                        if (isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetUserCommentToGoodsSuccess(userCommentList);
                        }

                    }
                });


    }
}
