/*
 * Fetches one page of question-and-answer cards of a given kind for the attached list view.
 * getWenDaCardList shows loading, requests the page with the kind, page index and page size passed
 * through unchanged, and handles the reply on the main thread. A reply whose "Statues" is "Error"
 * shows the server's Message, "Success" becomes a list of WenDaCardQuesAndAnsItem, and a failed
 * request shows a fixed message. detachView cancels the pending request before the base class
 * detaches the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardListPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WenDaCardListPresenterImpl extends MvpBasePresenter<WenDaCardListView>
        implements IWenDaCardListPresenter{

    /**
     * Subscription of the most recent page request; it is replaced on each call and cleared to
     * null in detachView.
     */
    Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (mSubscription!=null){
            mSubscription.unsubscribe();
            mSubscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getWenDaCardList(String wenDaCardKind, String pageIndex, String pageSize) {
        if (isViewAttached())
            getView().showLoading();
        // Paging values are passed as strings exactly as the caller gives them; nothing here
        // checks their range.
        mSubscription= application.getHttpService().getWenDaCardList(wenDaCardKind,pageIndex,pageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("wenDaCardListResponse:"+jsonObject.toString());
                        // Runs on the main thread because observeOn comes earlier in the chain, so
                        // it is safe to dismiss loading and report the server's Message here.
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetWenDaCardListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only a "Success" status continues to onNext. A status of neither "Error"
                        // nor "Success" produces no callback at all.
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
                            getView().onGetWenDaCardListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // WenDaCardQuesAndAnsItem objects, not maps; an empty "Data" array gives
                        // an empty list, which is still reported as success.
                        List<WenDaCardQuesAndAnsItem> list=gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<WenDaCardQuesAndAnsItem>>() {
                                }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetWenDaCardListSuccess(list);
                        }
                    }
                });
    }
}
