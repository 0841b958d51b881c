/*
 * Requests three kinds of share data for a user from the HTTP service and reports each result to
 * the RecommendToFriendView: the ewm value, a short-message text, and a SharePlatFormInfo for
 * other platforms. Each public method shows loading, starts one request, and stores the resulting
 * Subscription in its own field. All three follow the same pipeline: the request runs on the
 * application's default scheduler, then a filter on the Statues field and a subscriber run on the
 * Android main thread. The subscriber dismisses loading and then calls the matching view callback.
 * detachView cancels all three subscriptions before passing control to the base class.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.SharePlatFormInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRecommendToFriendPresenter;
import com.ralralor.hdtpro.mvp.view.views.RecommendToFriendView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RecommendToFriendPresenterImpl extends MvpBasePresenter<RecommendToFriendView> implements IRecommendToFriendPresenter{
    /**
     * Each field keeps only the latest call's subscription, so calling the same method again
     * replaces the reference and detachView cancels just the newest request of that kind.
     */
    Subscription subscription;
    Subscription getShareInfoShortMsgSub;
    Subscription getShareInfoToOtherPlatFormSub;

    /**
     * Unsubscribing before super.detachView stops pending responses from calling into a view that
     * is going away. Nulling the fields lets a later detach skip them.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
        if(getShareInfoShortMsgSub != null){
            getShareInfoShortMsgSub.unsubscribe();
            getShareInfoShortMsgSub = null;
        }
        if(getShareInfoToOtherPlatFormSub != null){
            getShareInfoToOtherPlatFormSub.unsubscribe();
            getShareInfoToOtherPlatFormSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getMyErWeiMa(String userId) {
        // Loading is shown only when a view is attached, but the request is sent either way.
        if(isViewAttached()){
            getView().showLoading();
        }
        // The chain is built and subscribed in one expression, so the request starts as soon as
        // subscribe runs.
        subscription = application.getHttpService().getMyErWeiMaByUserId(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myerweimaresult:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyErWeiMaError(jsonObject.get("Message").getAsString());
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("submitOrderComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyErWeiMaError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Data must be an object with a string ewm. For example,
                        // {"Statues":"Success","Data":{"ewm":"abc"}} hands "abc" to
                        // onGetMyErWeiMaSuccess.
                        JsonObject dataObject = jsonObject.get("Data").getAsJsonObject();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetMyErWeiMaSuccess(dataObject.get("ewm").getAsString());
                        }
                    }
                });
    }

    @Override
    public void getShareInfoShortMsg(String UserId) {
        if(isViewAttached()){
            getView().showLoading();
        }
        LogUtil.e("userId:"+UserId);
        getShareInfoShortMsgSub = application.getHttpService().getShareInfoShortMsg(UserId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("myshareinfoshortmsg:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShareShortMsgInfoError(jsonObject.get("Message").getAsString());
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
                            getView().onGetShareShortMsgInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // In this response Data is a plain string rather than an object, and
                            // it is passed through unchanged.
                            getView().onGetShareShortMsgInfoSuccess(jsonObject.get("Data").getAsString());
                        }
                    }
                });
    }

    @Override
    public void getShareInfoToOtherPlatForm(String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        LogUtil.e("userId:"+userId);
        getShareInfoToOtherPlatFormSub = application.getHttpService().getShareInfoToOtherPlatForm(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("shareinfoToOtherPlat:"+jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShareInfoToOtherPlatFormError(jsonObject.get("Message").getAsString());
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
                            getView().onGetShareInfoToOtherPlatFormError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Gson maps the whole Data object onto SharePlatFormInfo. If Data has a
                        // shape Gson cannot map, the exception is delivered to onError instead.
                        SharePlatFormInfo sharePlatFormInfo = gson.fromJson(jsonObject.get("Data"), new TypeToken<SharePlatFormInfo>(){}.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShareInfoToOtherPlatFormSuccess(sharePlatFormInfo);
                        }
                    }
                });
    }
}
