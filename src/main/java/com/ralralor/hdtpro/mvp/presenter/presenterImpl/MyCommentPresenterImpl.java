/*
 * Loads a user's orders for one of two comment states and routes the result to the matching
 * callbacks on the comment view. The OrderState argument picks the path throughout. "未评论" uses
 * MyNotCommentListItem and the NotComment callbacks, and "已评论" uses MyHasCommentListItem and the
 * HasComment callbacks. For any other value, loading is dismissed and no further view call is
 * made. Requests run on the default subscribe scheduler, return on the main thread and pass the
 * usual "Statues" filter before the subscriber. Both success callbacks receive the HasCommentCount
 * and NotCommentCount strings from the response along with the list.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MyHasCommentListItem;
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyCommentPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyCommentView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyCommentPresenterImpl extends MvpBasePresenter<MyCommentView>
        implements IMyCommentPresenter {
    /**
     * Single handle, so a second getMyCommentOrder call replaces the stored one and detachView
     * cancels only the one held.
     */
    Subscription subscription;

    /**
     * OrderState is final because the anonymous filter and subscriber read it later, when the
     * response arrives.
     */
    @Override
    public void getMyCommentOrder(String PageIndex, String PageSize, String UserID, final String OrderState) {
        if (isViewAttached())
            getView().showLoading();
        subscription = application.getHttpService().getMyCommentOrderList(PageIndex, PageSize, UserID, OrderState)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myCommentOrderResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // Exact string comparison against the two state values. A value
                                // matching neither reports nothing beyond dismissing loading.
                                if (OrderState.equals("未评论"))
                                    getView().onGetMyNotCommentError(jsonObject.get("Message").getAsString());
                                else if (OrderState.equals("已评论"))
                                    getView().onGetHasCommentError(jsonObject.get("Message").getAsString());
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
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Same state routing as the filter, here with the fixed failure text.
                            if (OrderState.equals("未评论"))
                                getView().onGetMyNotCommentError("服务器获取数据失败");
                            else if (OrderState.equals("已评论"))
                                getView().onGetHasCommentError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("myCommentOrderList:" + jsonObject.toString());
                        // Both lists start null and at most one is filled. A JSON null Data leaves
                        // the chosen list null, and that null is still passed to the view.
                        List<MyNotCommentListItem> myCommentListData = null;
                        List<MyHasCommentListItem> myHasCommentListData = null;
                        // isJsonNull guards the parse. If the Data key is missing, get returns
                        // null and this call throws; RxJava then sends the exception to onError.
                        if (!jsonObject.get("Data").isJsonNull()) {
                            if (OrderState.equals("未评论")) {
                                 // The TypeToken fixes the element type for this state's list; the
                                 // other branch uses MyHasCommentListItem instead.
                                 myCommentListData =
                                        new Gson().fromJson(jsonObject.get("Data"),
                                                new TypeToken<List<MyNotCommentListItem>>() {
                                                }.getType());
                            }else if (OrderState.equals("已评论")){
                                 myHasCommentListData=new Gson().fromJson(jsonObject.get("Data"),
                                        new TypeToken<List<MyHasCommentListItem>>() {
                                        }.getType());
                            }
                        }

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (OrderState.equals("未评论")){
                                // The two counts come from the top level of the response, not from
                                // Data, and are passed as strings in the order HasCommentCount
                                // then NotCommentCount.
                                getView().onGetMyNotCommentListSuccess(
                                        jsonObject.get("HasCommentCount").getAsString(),
                                        jsonObject.get("NotCommentCount").getAsString(),
                                        myCommentListData
                                );
                            }else if (OrderState.equals("已评论")){
                                getView().onGetMyHasCommentListSuccess(
                                        jsonObject.get("HasCommentCount").getAsString(),
                                        jsonObject.get("NotCommentCount").getAsString(),
                                        myHasCommentListData
                                );
                            }

                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }
}
