/*
 * Fetches the seller filter options for a city, and pages of sellers that match those filters, and
 * hands both to the attached SalerListView. Each request runs on the application's default
 * scheduler, is observed on the main thread and is screened by the "Statues" field: "Error"
 * forwards the server's "Message", and only "Success" continues. Filter options arrive as three
 * JSON arrays that are turned into FilterKindItem lists, with the industry categories split into a
 * parent list and a parallel list of child lists. Seller pages pass an extra check for an empty
 * "Data" array and are then decoded into SalerItem objects.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.KindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISalerListPresenter;
import com.ralralor.hdtpro.mvp.view.views.SalerListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SalerListPresenterImpl extends MvpBasePresenter<SalerListView>
        implements ISalerListPresenter {

    /**
     * Holds the latest filter-option request; salerListSub holds the current seller page request.
     */
    Subscription salerFilterKindSub;

    Subscription salerListSub;

    /**
     * Cancels any pending request before the base class detaches the view, so no callback reaches
     * the view afterwards.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(salerFilterKindSub != null){
            salerFilterKindSub.unsubscribe();
        }
        if(salerListSub != null){
            salerListSub.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getSalerFilterKind(String city) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        salerFilterKindSub = application.getHttpService()
                .getSalerFilterKind(city)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("filterKindResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerFilterKindError(jsonObject.get("Message").getAsString());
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
                            getView().onGetSalerFilterKindError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("filterkindlist:" + jsonObject.toString());
                        // A local Gson instance decodes the three arrays. "Classdata" becomes
                        // KindItem objects, whose getClassType and getSecondClassType supply a
                        // parent name and a list of child names.
                        Gson gson = new Gson();
                        //行业分类数据
                        List<KindItem> kindItemList = gson.
                                fromJson(jsonObject.get("Classdata")
                                        , new TypeToken<List<KindItem>>() {
                                        }.getType());
                        // fatherKindList and allSecondKindList stay index-aligned: entry i of the
                        // second list holds the children of entry i of the first.
                        List<FilterKindItem> fatherKindList = new ArrayList<>();
                        List<List<FilterKindItem>> allSecondKindList = new ArrayList<>();
                        // This loop needs "Classdata" to decode to a list, because it is not
                        // null-checked like the two later arrays. For example,
                        // [{A,[a1,a2]},{B,null}] gives parents [A,B] and children [[a1,a2],[]].
                        for (KindItem kindItem : kindItemList) {
                            fatherKindList.add(new FilterKindItem(false, kindItem.getClassType()));
                            List<FilterKindItem> secondKindList = new ArrayList<>();
                            // A null or empty subcategory list still adds an empty child list,
                            // which keeps the two lists aligned by index.
                            if (kindItem.getSecondClassType() != null
                                    && kindItem.getSecondClassType().size() > 0) {
                                List<String> secondKindNameList = kindItem.getSecondClassType();
                                for (String secondKindName : secondKindNameList) {
                                    secondKindList.add(new FilterKindItem(false, secondKindName));
                                }
                            }
                            allSecondKindList.add(secondKindList);
                            LogUtil.e("kinditem:" + kindItem.toString());
                        }
                        //地区数据
                        List<String> quXianKindList = gson.
                                fromJson(jsonObject.get("QuxianDataList")
                                        , new TypeToken<List<String>>() {
                                        }.getType());
                        // District names from "QuxianDataList" become FilterKindItems built with
                        // false and the name; a null or empty array gives an empty list rather
                        // than null.
                        List<FilterKindItem> quXianFilterKindList = new ArrayList<>();
                        if (quXianKindList != null && quXianKindList.size() > 0) {
                            for (String quXian : quXianKindList) {
                                LogUtil.e("kinditem:" + quXian);
                                quXianFilterKindList.add(new FilterKindItem(false, quXian));

                            }
                        }
                        //排序数据
                        List<String> orderKindList = gson.
                                fromJson(jsonObject.get("OrderData")
                                        , new TypeToken<List<String>>() {
                                        }.getType());
                        // Sort options from "OrderData" are handled the same way, so the view
                        // always receives four non-null lists.
                        List<FilterKindItem> orderFilterKindList = new ArrayList<>();
                        if (orderKindList != null && orderKindList.size() > 0) {
                            for (String order : orderKindList) {
                                LogUtil.e("kinditem:" + order);
                                orderFilterKindList.add(new FilterKindItem(false, order));

                            }
                        }
                        // Nothing is sent to the view until all three arrays are converted, so an
                        // exception in any of them means the success callback is not called.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerFilterKindSuccess(fatherKindList, allSecondKindList, quXianFilterKindList, orderFilterKindList);
                        }
                    }
                });
    }

    /**
     * All parameters are passed to the HTTP service unchanged as strings; the caller chooses the
     * page through pageIndex and pageSize.
     */
    @Override
    public void getSalerList(String pageIndex, String pageSize, String classType, String secondClassType, String district, String range, String city, String baiduPosition, String orderType, String keyWords) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // The previous page request is cancelled first, so when filters change quickly only the
        // newest request can deliver a result, and an older, slower reply cannot overwrite it.
        if(salerListSub != null){
            salerListSub.unsubscribe();
        }
        salerListSub = application.getHttpService()
                .getSalerList(pageIndex,pageSize,classType,secondClassType,district,range,city,baiduPosition,orderType,keyWords)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerListResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetSalerListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    // This runs only after the status check has passed, so "Data" is read only
                    // from "Success" replies. An empty array calls onGetSalerListEmpty and drops
                    // the reply; a missing or non-array "Data" throws, and that goes to onError.
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        if (jsonObject.get("Data").getAsJsonArray().size() == 0) {
                            getView().dismissLoading();
                            getView().onGetSalerListEmpty();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Func1<JsonObject, List<SalerItem>>() {
                    // Decodes the non-empty "Data" array into a List<SalerItem> with the gson
                    // instance available to the presenter; the TypeToken carries the generic
                    // element type, which a plain class literal cannot express.
                    @Override
                    public List<SalerItem>  call(JsonObject jsonObject) {
                        Type salerItemListType = new TypeToken<List<SalerItem>>() {
                        }.getType();
                        return gson.fromJson(jsonObject.get("Data"), salerItemListType);
                    }

                })
                .subscribe(new Subscriber<List<SalerItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Reached for network failures and for exceptions from the filters or the
                    // mapping, and each is shown as the same generic message.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerListError("服务器获取数据失败");
                        }
                    }

                    // Receives a page that is already known to be non-empty.
                    @Override
                    public void onNext(List<SalerItem> salerItemList) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetSalerListSuccess(salerItemList);
                        }
                    }
                });
    }
}
