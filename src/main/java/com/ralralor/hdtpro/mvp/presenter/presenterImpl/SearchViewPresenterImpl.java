/*
 * Supplies the search screen with hot keywords fetched from the server, and with the user's search
 * history read from and cleared in a local database through SearchHisDao. Each request shows the
 * loading indicator first. When a view is still attached, it dismisses the indicator before
 * reporting success or an error. The network request runs on the application's default scheduler
 * and delivers on the Android main thread, and its subscription is kept so detachView can cancel
 * it. The two history methods run synchronously on the calling thread.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.CustomApplication;
import com.ralralor.hdtpro.dao.SearchHisDao;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISearchViewPresenter;
import com.ralralor.hdtpro.mvp.view.views.SearchView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SearchViewPresenterImpl extends MvpBasePresenter<SearchView> implements ISearchViewPresenter{

    /**
     * Holds only the latest hot-keyword request, because each getHotSearch call overwrites it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before the base detach keeps a late response from reaching a view that is
        // going away.
        if(subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getHotSearch() {
        if(isViewAttached()){
            getView().showLoading();
        }
        subscription =application.getHttpService().getHotKeyWord()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(final JsonObject jsonObject) {
                        LogUtil.e("hotKeyWordResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")&&isViewAttached()) {
                            getView().dismissLoading();
                            getView().getHotSearchError(jsonObject.get("Message").getAsString());
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and exceptions thrown upstream, including one from
                        // the filter, end here and show a fixed message instead of the server's
                        // Message.
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().getHotSearchError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("hotKeyWord:" + jsonObject);
                        // Data is expected to be a JSON array of strings, and the anonymous
                        // TypeToken keeps the List<String> element type for Gson.
                        List<String> hotKeyWordItemList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<String>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().getHotSearchSuccess(hotKeyWordItemList);

                        }

                    }
                });
    }

    @Override
    public void getSearchHis(String userId, int limit) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // A new DAO is built on each call from the global application context, so the presenter
        // keeps no database handle.
        SearchHisDao searchHisDao=new SearchHisDao(CustomApplication.globalContext);
        List<SearchHisItem>searchHisItemList=searchHisDao.querySearchHisByUserIdAndLimit(userId,limit);
        if(isViewAttached()){
            getView().dismissLoading();
            getView().getSearchHisSuccess(searchHisItemList);
        }
    }

    @Override
    public void deleteSearchHisByUserId(String userId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        SearchHisDao searchHisDao=new SearchHisDao(CustomApplication.globalContext);
        int result;
        try {
             result=searchHisDao.deleteByUserId(userId);
            // Success is reported only when the DAO returns a non-negative result. An exception
            // from the delete goes to the catch branch with a fixed error message.
            if(isViewAttached()&&result>=0){
                getView().dismissLoading();
                getView().onDeleteSearcHisSuccess();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(isViewAttached()){
                getView().dismissLoading();
                getView().onDeleteSearchHisError("删除搜索历史失败");
            }
        }
    }
}
