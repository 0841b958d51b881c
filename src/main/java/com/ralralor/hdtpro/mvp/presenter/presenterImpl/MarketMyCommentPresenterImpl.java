/*
 * Loads one page of the user's own market comments and hands them to the attached view.
 * getMyComment shows loading and requests the page on the default subscribe scheduler. It then
 * switches to the main thread before any view call. A filter reports server Error replies and
 * passes only Success replies to onNext, which parses Data into MarketCommentItem objects.
 * detachView cancels the stored subscription so no callback from it runs after the view goes.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MarketCommentItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketMyCommentPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketMyCommentView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MarketMyCommentPresenterImpl extends MvpBasePresenter<MarketMyCommentView> implements IMarketMyCommentPresenter {

    /**
     * Holds only the latest request; each getMyComment call replaces it, so detachView can cancel
     * just that one.
     */
    Subscription getMyCommentSub;

    @Override
    public void detachView(boolean retainInstance) {

        if (getMyCommentSub != null) {
            getMyCommentSub.unsubscribe();
            getMyCommentSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyComment(String userId, String pageIndex, String pageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The service takes page index, page size, then user id, which is not the order this
        // method receives them in.
        getMyCommentSub = application.getMarketHttpService().getUserComments(pageIndex, pageSize, userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {

                        LogUtil.e("myCommentResponse:" + jsonObject.toString());

                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetMyCommentError(jsonObject.get("Message").getAsString());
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

                        // Network failures and exceptions thrown in the filter or onNext, such as
                        // a reply without Statues, end here with a fixed message instead of the
                        // server's.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyCommentError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Data must be a JSON array of comment objects; the anonymous TypeToken
                        // keeps the List element type that erasure would lose.
                        List<MarketCommentItem> commentList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<MarketCommentItem>>() {
                        }.getType());


                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyCommentSuccess(commentList);
                        }
                    }
                });
    }
}
