/*
 * Drives a withdrawal screen through three independent requests: submitting a withdrawal, fetching
 * the saler's phone number, and requesting a validation code for a phone number. Each method shows
 * loading and sends its request off the main thread. A filter reports an Error status and passes
 * only Success, and the view is then notified on the main thread. Each request keeps its own
 * subscription field, so detachView can cancel whichever ones are pending; the code imposes no
 * call order between them.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ITiXianPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.TiXianView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TiXianPresenterImpl extends MvpBasePresenter<TiXianView> implements ITiXianPresenter {
    /**
     * One subscription per request kind, each replaced on the next call of that kind.
     */
    Subscription mTiXianApplySub;
    Subscription mGetSalerTelSub;
    Subscription mGetValidateCodeSub;
    @Override
    public void detachView(boolean retainInstance) {
        // Each field is checked separately because any of the three requests may never have been
        // started; clearing them lets a second detach skip them.
        if(mTiXianApplySub!=null){
            mTiXianApplySub.unsubscribe();
            mTiXianApplySub=null;
        }
        if(mGetSalerTelSub!=null){
            mGetSalerTelSub.unsubscribe();
            mGetSalerTelSub=null;
        }
        if(mGetValidateCodeSub!=null){
            mGetValidateCodeSub.unsubscribe();
            mGetValidateCodeSub=null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void applyTiXian(String businessNo, String tiXianWay, String accountNum,String tiXianMoney) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // The service takes businessNo, accountNum, tiXianMoney, tiXianWay, unlike this method's
        // parameter order; tiXianMoney is sent as the given string with no numeric check here.
        mTiXianApplySub = application.getHttpService().applyTiXianShopC(businessNo, accountNum,tiXianMoney,tiXianWay)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("tiXianApplyResponse:"+jsonObject.toString());
                        // A server-side rejection arrives as Statues Error and its Message is
                        // shown; returning false keeps onNext from also reporting success.
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onApplyTiXianError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and exceptions thrown in the filter, such as a
                        // missing Statues field, come here with a fixed message.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onApplyTiXianError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The success response body is not read; a Success status alone is
                        // reported as an accepted withdrawal.
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onApplyTiXianSuccess();
                        }
                    }
                });
    }

    @Override
    public void getSalerTel(String businessNo) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // Loading is shown before the lookup, so the error and success paths below both dismiss
        // it.
        mGetSalerTelSub=application.getHttpService().getSalerTelNo(businessNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("salerTelNoResponse:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetSalerTelError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetSalerTelError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String tel=null;
                        // When Data is JSON null, tel stays null and is still passed to
                        // onGetSalerTelSuccess, so the view receives null rather than an error
                        // callback.
                        if(!jsonObject.get("Data").isJsonNull()){
                            tel=jsonObject.get("Data").getAsString();
                        }else{
                            LogUtil.e("tel is null");
                        }
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetSalerTelSuccess(tel);
                        }
                    }
                });
    }

    @Override
    public void getValidateCode(String telNo) {
        if(isViewAttached()){
            getView().showLoading();
        }
        // The request takes only the phone number; the filter below does not log the response,
        // unlike the other two.
        mGetValidateCodeSub=application.getHttpService().getValidateCodeShopC(telNo)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().onGetValidateCodeError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onGetValidateCodeError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.e("getValidateCodeResult:"+jsonObject.toString());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // The code is read from the top-level Code field, not from Data; if
                            // Code is absent, get returns null and getAsString throws.
                            getView().onGetValidateCodeSuccess(jsonObject.get("Code").getAsString());
                        }
                    }
                });
    }
}
