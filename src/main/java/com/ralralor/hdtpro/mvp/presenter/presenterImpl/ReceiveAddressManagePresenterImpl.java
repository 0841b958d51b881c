/*
 * Loads the receive addresses for a user, deletes one, or sets one as the default, all through the
 * market HTTP service, and reports each result to the attached ReceiveAddressManageView. The three
 * operations follow one pattern: show loading, run the request on the application's default
 * subscribe scheduler, observe on the Android main thread, report an Error status and its Message
 * from a filter, and let only Success responses reach onNext. Each operation keeps its own
 * subscription field, so the three requests can be in flight at once, and detachView cancels each
 * one separately. Only getReceiveAddress parses Data; the delete and set-default calls report
 * success with no payload.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IReceiveAddressManagePresenter;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressManageView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ReceiveAddressManagePresenterImpl extends MvpBasePresenter<ReceiveAddressManageView>
        implements IReceiveAddressManagePresenter {
    /**
     * There is one subscription per operation, so starting one request never replaces the handle
     * of another; a repeated call of the same operation replaces only its own field.
     */
    Subscription getReceiveAddressSub;
    Subscription deleteReceiveAddressSub;
    Subscription setDefaultReceiveAddressSub;

    @Override
    public void detachView(boolean retainInstance) {

        // Each field is checked on its own because any of the three operations may never have been
        // started.
        if (getReceiveAddressSub != null) {
            getReceiveAddressSub.unsubscribe();
            getReceiveAddressSub = null;
        }
        if (deleteReceiveAddressSub != null) {
            deleteReceiveAddressSub.unsubscribe();
            deleteReceiveAddressSub = null;
        }
        if (setDefaultReceiveAddressSub != null) {
            setDefaultReceiveAddressSub.unsubscribe();
            setDefaultReceiveAddressSub = null;
        }
        // All three are cancelled and cleared before the base class releases the view, so no late
        // response reaches it.
        super.detachView(retainInstance);
    }

    @Override
    public void getReceiveAddress(String userId) {
        // The view check guards a call made while no view is attached; the request is still sent
        // in that case.
        if (isViewAttached()) {
            getView().showLoading();
        }

        // observeOn precedes filter, so the filter's view calls also run on the main thread.
        getReceiveAddressSub = application.getMarketHttpService().
                getReceiveAddressList(userId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("receiveAddressList:" + jsonObject.toString());
                        // An Error response is reported here with the server's Message, because it
                        // is then dropped and onNext never runs for it.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only Success reaches onNext. A Statues value that is neither Success nor
                        // Error produces no callback, and a missing one throws into onError.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and filter exceptions share one fixed message rather
                        // than a server Message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The TypeToken subclass carries the List<ReceiveAddressItem> type, so the
                        // inherited gson yields typed items from Data.
                        List<ReceiveAddressItem> receiveAddressItemList =
                                gson.fromJson(jsonObject.get("Data"), new TypeToken<List<ReceiveAddressItem>>() {
                                }.getType());

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetReceiveAddressSuccess(receiveAddressItemList);
                        }
                    }
                });
    }

    /**
     * Removes one address by its id; of the response, only the Statues and Message fields are
     * read.
     */
    @Override
    public void deleteReceiveAddress(String receiveAddressId) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Kept in its own field, so a delete does not disturb a list request that is still
        // loading.
        deleteReceiveAddressSub = application.getMarketHttpService().
                deleteReceiveAddress(receiveAddressId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteReceiveAddressResponse:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDeleteReceiveAddressError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // Only Success counts as deleted; other values follow the same rules as in
                        // the list request.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                })
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a throw inside the filter, reaches
                        // onDeleteReceiveAddressError with the fixed message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Data is not read; the view only learns that the delete succeeded, and
                        // the list it shows is not changed here.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteReceiveAddressSuccess();
                        }
                    }
                });
    }

    /**
     * Marks the address id as the default for userid; as with delete, only the Statues and Message
     * fields of the response are used.
     */
    @Override
    public void setDefaultReceiveAddress(String id, String userid) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Assigned to its own field, so a set-default request and a delete can run together and
        // are cancelled separately.
        setDefaultReceiveAddressSub = application.getMarketHttpService().
                setDefaultReceiveAddress(id,userid)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("setDefaultAddressResponse:" + jsonObject.toString());
                        // An Error response is reported with the server's Message, since the
                        // filter then drops it before onNext.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onSetDefaultReceiveAddressError(jsonObject.get("Message").getAsString());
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
                        // A failure reaches onSetDefaultReceiveAddressError with the fixed
                        // message, never the server's.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSetDefaultReceiveAddressError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Reached only for a Success response, and no payload is passed to the
                        // view.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSetDefaultReceiveAddressSuccess();
                        }
                    }
                });
    }
}
