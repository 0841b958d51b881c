/*
 * Drives a discount-merchant list screen through two independent requests: the filter options for
 * a city, and a page of merchants that matches the chosen filters. Each request shows loading,
 * runs on the application's default scheduler, is checked on the main thread against the reply's
 * "Statues" field, and then reaches the view through a success, error or, for the list, empty
 * callback. The filter reply is turned into parallel lists of FilterKindItem, all unselected at
 * first. detachView cancels whichever of the two subscriptions exist.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.KindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IYouHuiSalerListPresenter;
import com.ralralor.hdtpro.mvp.view.views.YouHuiSalerListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class YouHuiSalerListPresenterImpl extends MvpBasePresenter<YouHuiSalerListView>
        implements IYouHuiSalerListPresenter{

    /**
     * Subscription of the latest getSalerFilterKind request.
     */
    Subscription salerFilterKindSub;
    /**
     * Subscription of the latest merchant page request; getYouHuiSalerList cancels it before
     * starting a new one.
     */
    Subscription salerListSub;

    @Override
    public void detachView(boolean retainInstance) {
        // The two requests are cancelled separately, and either field may still be null if its
        // method was never called.
        if (salerFilterKindSub!=null){
            salerFilterKindSub.unsubscribe();
        }

        if (salerListSub!=null){
            salerListSub.unsubscribe();
        }

        super.detachView(retainInstance);
    }

    @Override
    public void getSalerFilterKind(String city) {
        if (isViewAttached())
            getView().showLoading();

        // The filter options depend only on the city; the reply carries "Classdata",
        // "QuxianDataList" and "OrderData", each parsed in onNext.
        salerFilterKindSub= application.getHttpService().getSalerFilterKind(city)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("filterKindResult:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerFilterKindError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only a "Success" status moves on; "Error" was shown above, and any other
                        // status ends with no callback.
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
                            getView().onGetSalerFilterKindError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("filterkindlist:"+jsonObject.toString());
                        // A new Gson is made here for parsing instead of the inherited gson used
                        // by getYouHuiSalerList.
                        Gson gson=new Gson();
                        List<KindItem> kindItemList=gson.fromJson(jsonObject.get("Classdata"),
                                new TypeToken<List<KindItem>>(){}.getType());
                        // The first-level list and the second-level list are filled in step, so
                        // index i in allSecondKindList belongs to index i in fatherKindList. For
                        // example, kinds A with second types [a1, a2] and B with none give [A, B]
                        // and [[a1, a2], []].
                        List<FilterKindItem> fatherKindList=new ArrayList<>();
                        List<List<FilterKindItem>> allSecondKindList =new ArrayList<>();
                        for (KindItem kindItem:kindItemList){
                            fatherKindList.add(new FilterKindItem(false,kindItem.getClassType()));
                            List<FilterKindItem> secondKindList = new ArrayList<>();
                            // A kind with a null or empty second-type list still gets an empty
                            // inner list, which keeps both lists the same length.
                            if (kindItem.getSecondClassType()!=null&&kindItem.getSecondClassType().size()>0) {
                                List<String> secondKindNameList = kindItem.getSecondClassType();
                                for (String secondKindName : secondKindNameList){
                                    secondKindList.add(new FilterKindItem(false,secondKindName));
                                }
                            }
                            allSecondKindList.add(secondKindList);
                            LogUtil.e("kinditem:"+kindItem.toString());
                        }

                        // Districts are plain strings; a missing or empty "QuxianDataList" leaves
                        // the district list empty, not null.
                        List<String> quXianKindList=gson.fromJson(jsonObject.get("QuxianDataList"),
                                new TypeToken<List<String>>(){}.getType());
                        List<FilterKindItem> quXianFilterKindList=new ArrayList<>();
                        if (quXianKindList!=null&&quXianKindList.size()>0){
                            for (String quXian:quXianKindList){
                                LogUtil.e("kinditem:"+quXian);
                                quXianFilterKindList.add(new FilterKindItem(false,quXian));
                            }
                        }

                        // Sort options follow the same rule: missing or empty "OrderData" gives an
                        // empty list.
                        List<String> orderKindList=gson.fromJson(jsonObject.get("OrderData"),
                                new TypeToken<List<String>>(){}.getType());
                        List<FilterKindItem> orderFilterKindList=new ArrayList<>();
                        if (orderKindList!=null&&orderKindList.size()>0){
                            for (String order:orderKindList){
                                LogUtil.e("kinditem:"+order);
                                orderFilterKindList.add(new FilterKindItem(false,order));
                            }
                        }

                        // All four lists are delivered in one callback, and every item starts
                        // unselected.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerFilterKindSuccess(fatherKindList,
                                    allSecondKindList,
                                    quXianFilterKindList,
                                    orderFilterKindList);
                        }
                    }
                });
    }

    @Override
    public void getYouHuiSalerList(String PageIndex, String PageSize, String City, String BaiduPostion, String ClassType, String SecondClassType, String District, String OrderType, String KeyWords) {
        if (isViewAttached())
            getView().showLoading();

        // Cancelling the earlier page request first means a slower older reply cannot arrive after
        // a newer one and overwrite its results.
        if (salerListSub!=null){
            salerListSub.unsubscribe();
        }

        // The nine filter and paging strings, including the position string, are passed unchanged
        // to the HTTP service.
        salerListSub= application.getHttpService().getYouHuiSalerList(PageIndex,PageSize,City,
                BaiduPostion,ClassType,SecondClassType,District,OrderType,KeyWords)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("youhuisalerlist:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetYouHuiSalerListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    // A second filter, applied only after the status check: an empty "Data" array
                    // calls onGetYouHuiSalerListEmpty instead of the success callback, so the view
                    // never receives an empty merchant list.
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        boolean filterResult=false;
                        if (jsonObject.get("Data").getAsJsonArray().size()==0){
                            getView().dismissLoading();
                            getView().onGetYouHuiSalerListEmpty();
                        }else {
                            filterResult=true;
                        }
                        return filterResult;
                    }
                })
                .map(new Func1<JsonObject, List<SalerItem>>() {
                    // Turns the non-empty "Data" array into SalerItem objects, so the subscriber
                    // gets a typed list and never sees the JSON.
                    @Override
                    public List<SalerItem> call(JsonObject jsonObject) {
                        return gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<List<SalerItem>>(){}.getType());
                    }
                })
                .subscribe(new Subscriber<List<SalerItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors in the request, in the status check or in parsing all end here
                        // with the same fixed message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetYouHuiSalerListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(List<SalerItem> salerItemList) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetYouHuiSalerListSuccess(salerItemList);
                        }
                    }
                });
    }
}
