/*
 * Fetches one page of user comments for a business and shows them in a CommentListView.
 * getCommentList runs the request off the main thread and passes the reply through two filters in
 * order. The first reports an "Error" status and keeps only "Success"; the second reports an empty
 * Data array through onGetCommentListEmpty and keeps only non-empty pages. Surviving replies
 * become UserCommentListItem objects in onNext. detachView cancels the pending request before the
 * base class detaches.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.UserCommentListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ICommentListPresenter;
import com.ralralor.hdtpro.mvp.view.views.CommentListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CommentListPresenterImpl extends MvpBasePresenter<CommentListView> implements ICommentListPresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribe first so neither filter nor subscriber calls into the view after detach;
        // setting null avoids a second unsubscribe.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    Subscription subscription;
    @Override
    public void getCommentList(String bussinessNo, String PageIndex, String PageSize) {
        if(isViewAttached())
            getView().showLoading();
        // The service takes page index and size first and the business number last, the reverse of
        // this method's own parameter order.
        subscription=application.getHttpService().getCommentList(PageIndex,PageSize,bussinessNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("userComment:"+jsonObject.toString());
                        // On the main thread; a reply missing Statues or Message throws inside the
                        // filter and is delivered to onError.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetCommentListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        boolean filterResult=false;
                        if(jsonObject.get("Data").getAsJsonArray().size()==0){
                            getView().dismissLoading();
                            getView().onGetCommentListEmpty();
                        }else{
                            filterResult=true;
                        }
                        return filterResult;
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached by network failures and by exceptions from either filter; the
                        // user sees a fixed server-failure message.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetCommentListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Data is known to be a non-empty array here; the TypeToken keeps the
                        // UserCommentListItem element type for Gson.
                        List<UserCommentListItem> userCommentList=gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<UserCommentListItem>>(){
                                }.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetCommentListSuccess(userCommentList);
                        }
                    }
                });
    }
}
