/*
 * Creates or updates a delivery address through the market HTTP service and passes the saved
 * address back to an AddReceiveAddressView. The call starts with showLoading, runs the request on
 * the base presenter's default scheduler and observes the reply on the main thread. A filter
 * reports an "Error" status with the server's Message and passes only "Success" replies. The
 * inherited Gson instance turns the Data object of those replies into a ReceiveAddressItem.
 * detachView cancels the stored Subscription before handing off to the base class.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IAddReceiveAddressPresenter;
import com.ralralor.hdtpro.mvp.view.views.AddReceiveAddressView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AddReceiveAddressPresenterImpl extends MvpBasePresenter<AddReceiveAddressView> implements IAddReceiveAddressPresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Cancel before super.detachView so no callback fires against a view that is being
        // released; nulling the field keeps a repeated detach from unsubscribing again.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }
    Subscription subscription;
    @Override
    public void addOrUpdateReceiveAddress(String id, String uid, String regionid, String isdefault, String consignee, String mobile, String phone, String zipcode, String address) {
        if(isViewAttached())
            getView().showLoading();
        // Arguments go to the market service unchanged and in the order received; the returned
        // Subscription replaces any earlier one.
        subscription=application.getMarketHttpService().addOrUpdateReceiveAddress(id,uid,regionid,isdefault,consignee,mobile,phone,zipcode,address)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("addReceiveAddress:" + jsonObject.toString());
                        // Runs on the main thread. Statues and Message must both be present,
                        // otherwise get returns null and the NullPointerException is routed to
                        // onError.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onAddOrUpdateReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Replies whose status is anything but "Success" stop here, so onNext only
                        // ever sees successful replies.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onAddOrUpdateReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The anonymous TypeToken tells Gson the target type. If Data is absent,
                        // fromJson returns null and that null is passed to the success callback.
                        // Parsing happens before the attach check.
                        ReceiveAddressItem receiveAddressItem=gson.fromJson(jsonObject.get("Data"),
                                new TypeToken<ReceiveAddressItem>(){
                                }.getType());
                        if(isViewAttached()){
                            getView().dismissLoading();
                            getView().onAddOrUpdateReceiveAddressSuccess(receiveAddressItem);
                        }
                    }
                });
    }
}
