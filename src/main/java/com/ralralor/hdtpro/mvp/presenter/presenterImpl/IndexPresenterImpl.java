/*
 * Drives the home screen: each public method starts one RxJava request from
 * application.getHttpService(), runs it on the application's default subscribe scheduler and
 * delivers the result on the Android main thread to the attached IndexView. Every pipeline first
 * checks the response's "Statues" field. "Error" makes the view dismiss loading and show the
 * server's Message, and only "Success" reaches onNext. Transport failures, and exceptions thrown
 * inside the pipeline, reach onError, which dismisses loading and reports a fixed message. Each
 * request keeps its Subscription in its own field so that detachView can cancel whatever is still
 * running. isBussiness writes business data into shared preferences through CommonUtil instead of
 * sending a result to the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.module.SalerKindItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.mvp.view.views.IndexView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class IndexPresenterImpl extends MvpBasePresenter<IndexView> implements IIndexPresenter {

    /**
     * Holds only the latest recommended-seller request. An earlier one is cancelled before it is
     * replaced here.
     */
    private Subscription subscription;
    /**
     * These four hold the latest request of getBannerAndSalerKind, getCurDayIsSign, signInCurDay
     * and isBussiness in that order. Each is overwritten by the next call of its method and is
     * cancelled only in detachView.
     */
    private Subscription bannerAndSalerKindSub;
    private Subscription checkCurDayIsSignSub;
    private Subscription signInOneDaySub;
    private Subscription isBusinessSub;

    /**
     * super.detachView runs first, then each non-null request is unsubscribed so its remaining
     * callbacks stop. The fields are not reset to null, so a second detach unsubscribes the same
     * objects again, which RxJava treats as a no-op.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (subscription != null)
            subscription.unsubscribe();
        if (bannerAndSalerKindSub != null) {
            bannerAndSalerKindSub.unsubscribe();
        }
        if (checkCurDayIsSignSub != null) {
            checkCurDayIsSignSub.unsubscribe();
        }
        if (signInOneDaySub != null) {
            signInOneDaySub.unsubscribe();
        }
        if (isBusinessSub != null) {
            isBusinessSub.unsubscribe();
        }
    }

    /**
     * Loads the seller categories and the activity banners in a single request. onNext parses both
     * lists from the same response and hands them to the view together, so neither part is shown
     * on its own.
     */
    @Override
    public void getBannerAndSalerKind() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        bannerAndSalerKindSub = application.getHttpService()
                .getMainPageBannerAndSalerKind()
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("bannerAndSalerKind" + jsonObject.toString());
                        // A status that is neither "Error" nor "Success" is dropped without any
                        // view callback. A response without "Statues" throws here, and RxJava
                        // routes that exception to onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetBannerAndSalerKindError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetBannerAndSalerKindError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("bannerAndSalerItemKind:" + jsonObject);
                        // The anonymous TypeToken subclasses keep the generic element types at
                        // runtime, so Gson builds SalerKindItem and BannerHuoDongItem objects
                        // instead of maps. Gson returns null for an absent key, and that null is
                        // passed on to the view.
                        List<SalerKindItem> salerKindItems = gson.fromJson(jsonObject.get("AllclassList"), new TypeToken<List<SalerKindItem>>() {
                        }.getType());
                        List<BannerHuoDongItem> bannerHuoDongItems = gson.fromJson(jsonObject.get("activityllist"), new TypeToken<List<BannerHuoDongItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetBannerAndSalerKindSuccess(salerKindItems, bannerHuoDongItems);
                        }
                    }
                });
    }

    /**
     * Fetches one page of recommended sellers and passes all ten string arguments to getSalerList
     * unchanged. Two filters and a map come after the scheduler setup: the status check, a check
     * that "Data" is not empty, and then Gson conversion of "Data" into a List of SalerItem.
     */
    @Override
    public void getRecommendSaler(String pageIndex, String pageSize, String classType, String secondClassType, String district, String range, String city, String baiduPosition, String orderType, String keyWords) {
        if (isViewAttached())
            getView().showLoading();
        // Cancelling first means only the newest query can reach the view. For example, a keyword
        // search started while page 1 is still loading discards the page 1 response.
        if (subscription != null)
            subscription.unsubscribe();
        subscription = application.getHttpService()
                .getSalerList(pageIndex, pageSize, classType, secondClassType, district, range, city, baiduPosition, orderType, keyWords)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerListResult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetRecommendSalerError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .filter(new Func1<JsonObject, Boolean>() {
                    // "Data" must be a JSON array: getAsJsonArray throws for any other type, and
                    // that exception goes to onError. Returning false for an empty array keeps
                    // onNext from receiving an empty list, so the view only gets the empty
                    // callback.
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // An empty result list is reported to the view and dropped
                        if (jsonObject.get("Data").getAsJsonArray().size() == 0) {
                            getView().dismissLoading();
                            getView().onGetRecommendSalerEmpty();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Func1<JsonObject, List<SalerItem>>() {
                    @Override
                    public List<SalerItem> call(JsonObject jsonObject) {
                        // Runs only for a non-empty "Data" array that has passed both filters, so
                        // onNext always receives at least one element.
                        return gson.fromJson(jsonObject.get("Data"), new TypeToken<List<SalerItem>>() {
                        }.getType());
                    }
                })
                .subscribe(new Subscriber<List<SalerItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRecommendSalerError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(List<SalerItem> salerItems) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetRecommendSalerSuccess(salerItems);
                        }
                    }
                });
    }

    /**
     * Asks whether the user has already signed in on dateStr. Unlike the other requests, this one
     * does not call showLoading, but every outcome still calls dismissLoading.
     */
    @Override
    public void getCurDayIsSign(String userId, String dateStr) {
        checkCurDayIsSignSub = application.getHttpService()
                .checkOneDayIsSign(userId, dateStr)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("checkOneDayIsSignResponse" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onCheckOneDayIsSignError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCheckOneDayIsSignError("服务器获取数据失败");
                        }
                    }

                    // "Data" is read directly as a boolean and becomes the view's signed-in flag.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCheckOneDayIsSignSuccess(jsonObject.get("Data").getAsBoolean());
                        }
                    }
                });
    }

    /**
     * Records a sign-in for userId on dateStr. After a "Success" status, the result is read from
     * the Point value inside the "Data" object.
     */
    @Override
    public void signInCurDay(String userId, String dateStr) {
        if (isViewAttached())
            getView().showLoading();
        signInOneDaySub = application.getHttpService()
                .doSignIn(userId, dateStr)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("doSignInResponse" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onSignInOneDayError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSignInOneDayError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Read before the attached check, so a missing "Data" or "Point" throws
                        // here whether or not a view is present.
                        final double signPoint = jsonObject.get("Data").getAsJsonObject().get("Point").getAsDouble();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSignInOneDaySuccess(signPoint);
                        }
                    }
                });
    }

    /**
     * Looks up the user's business status and stores it in shared preferences: "BussinessNo", and
     * "BE_SHOP_MONEY" and "SHOP_MONEY_PAID" copied from the top-level fields "yfrzfy" and
     * "rzksfyf" when present. The view only sees showLoading and dismissLoading. No result or
     * error callback is made, and onError only hides the loading.
     */
    @Override
    public void isBussiness(String userId) {
        if (isViewAttached())
            getView().showLoading();
        isBusinessSub = application.getHttpService()
                .isBusiness(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("isBusiness" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // On Error the stored number is first cleared to "" and then set
                                // to "0" only when Message matches the fixed text compared below.
                                // Later readers can therefore tell that one case ("0") from any
                                // other error (""). All of these writes happen only while a view
                                // is attached.
                                CommonUtil.putShareValue("BussinessNo", "");
                                if (jsonObject.get("Message").getAsString().equals("您的商户信息正在审核中")) {
                                    CommonUtil.putShareValue("BussinessNo", "0");
                                }
                                // The fee values are copied even for an Error response.
                                // JsonObject.get returns null for an absent key, and this check
                                // then skips the write, leaving any earlier stored value in place.
                                if (jsonObject.get("yfrzfy") != null) {
                                    String beShopMoney = jsonObject.get("yfrzfy").getAsString();
                                    CommonUtil.putShareValue("BE_SHOP_MONEY", beShopMoney);
                                }
                                if (jsonObject.get("rzksfyf") != null) {
                                    String shopMoneyPaid = jsonObject.get("rzksfyf").getAsString();
                                    CommonUtil.putShareValue("SHOP_MONEY_PAID", shopMoneyPaid);
                                }
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                        }
                    }

                    // On Success the business number comes from "Data"."BusinessNo", while the two
                    // fee fields are read from the top level, as in the error branch. Every write
                    // here also depends on a view being attached.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("isBussiness", jsonObject.toString());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            String businessNo = jsonObject.get("Data").getAsJsonObject().get("BusinessNo").getAsString();
                            CommonUtil.putShareValue("BussinessNo", businessNo);
                            if (jsonObject.get("yfrzfy") != null) {
                                String beShopMoney = jsonObject.get("yfrzfy").getAsString();
                                CommonUtil.putShareValue("BE_SHOP_MONEY", beShopMoney);
                            }
                            if (jsonObject.get("rzksfyf") != null) {
                                String shopMoneyPaid = jsonObject.get("rzksfyf").getAsString();
                                CommonUtil.putShareValue("SHOP_MONEY_PAID", shopMoneyPaid);
                            }
                        }
                    }
                });
    }
}
