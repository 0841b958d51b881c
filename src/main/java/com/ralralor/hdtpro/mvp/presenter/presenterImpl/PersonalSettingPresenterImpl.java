/*
 * Fetches the signed-in user's profile for a settings screen and reports it to a
 * PersonalSettingView. getPersonalInfo shows loading, runs the service call on the application's
 * subscribe scheduler and delivers on the main thread. There, a filter on the "Statues" field
 * reports "Error" with the server message and lets only "Success" through. The "Data" object is
 * mapped to a UserInfo with the inherited Gson instance. Its id, name and own name are saved as
 * shared values before the view is told.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPersonalSettingPresenter;
import com.ralralor.hdtpro.mvp.view.views.PersonalSettingView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PersonalSettingPresenterImpl extends MvpBasePresenter<PersonalSettingView> implements IPersonalSettingPresenter {

    /**
     * Holds the latest profile request so detachView can cancel it.
     */
    Subscription subscription;

    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getPersonalInfo(String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscription = application.getHttpService().getPersonalInfo(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("personalinfo:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error") && isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetPersonalInfoError(jsonObject.get("Message").getAsString());
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .map(new Func1<JsonObject, UserInfo>() {
                    @Override
                    public UserInfo call(JsonObject jsonObject) {
                        // A "Data" value that does not fit UserInfo makes Gson throw, and the
                        // chain delivers that to onError as the generic failure.
                        return gson.fromJson(jsonObject.get("Data"), new TypeToken<UserInfo>() {
                        }.getType());
                    }
                })
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetPersonalInfoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        LogUtil.e("personalinfo:" + userInfo.toString());
                        // These shared values are written before the attachment check. The stored
                        // user id, name and real name therefore update whenever a response
                        // arrives, even if no view is attached by then.
                        CommonUtil.putShareValue("userid",userInfo.getId());
                        CommonUtil.putShareValue("username",userInfo.getName());
                        CommonUtil.putShareValue("realname",userInfo.getMyName());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetPersonalInfoSuccess(userInfo);
                        }

                    }
                });
    }

    @Override
    public void existApp() {

    }
}
