/*
 * Drives an order list screen: it loads a page of orders by state and date range, confirms an
 * order's payment, and submits or refuses a TuiKuan for an order. All four methods follow the same
 * path. Each shows loading, runs the HTTP call on the application's default scheduler and switches
 * to the main thread. A filter then reports "Error" replies with the server's Message and passes
 * only "Success" replies on. Each method keeps its own Subscription field, so requests of
 * different kinds can be in flight together, and detachView cancels all four before the base class
 * drops the view.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.OrderListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IOrderListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.OrderListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OrderListPresenterImpl extends MvpBasePresenter<OrderListView> implements IOrderListPresenter {
    /**
     * There is one field per request kind. A repeat call of the same kind overwrites its field, so
     * only the newest request of each kind is cancelled on detach.
     */
    Subscription getOrderListSub;
    Subscription ensurePaySub;
    Subscription submitTuiKuanSub;
    Subscription refuseTuiKuanSub;

    @Override
    public void detachView(boolean retainInstance) {
        // Each field is checked separately because any of them is still null if its method was
        // never called.
        if (getOrderListSub != null) {
            getOrderListSub.unsubscribe();
            getOrderListSub = null;
        }
        if (ensurePaySub != null) {
            ensurePaySub.unsubscribe();
            ensurePaySub = null;
        }
        if (submitTuiKuanSub != null) {
            submitTuiKuanSub.unsubscribe();
            submitTuiKuanSub = null;
        }
        if (refuseTuiKuanSub != null) {
            refuseTuiKuanSub.unsubscribe();
            refuseTuiKuanSub = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void getOrderList(String state, String businessno, String startTime, String endTime, String PageIndex, String PageSize) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // Callbacks are delivered on the main thread, so when this method is called from that
        // thread the field is assigned before any callback runs.
        getOrderListSub = application.getHttpService().getOrderListByState(state, businessno, startTime, endTime, PageIndex, PageSize)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("orderList:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetOrderListError(jsonObject.get("Message").getAsString());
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
                            getView().onGetOrderListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Built with the inherited gson and a TypeToken for List<OrderListItem>.
                        // If "Data" is absent or JSON null, fromJson returns null, so the view
                        // receives null rather than an empty list.
                        List<OrderListItem> mOrderList = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<OrderListItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetOrderListSuccess(mOrderList);
                        }
                    }
                });
    }

    @Override
    public void ensurePay(String orderId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        ensurePaySub = application.getHttpService().ensureOrderPay(orderId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // Logs under the same "orderList:" tag as getOrderList. Status handling
                        // matches the list call, but errors go to onEnsurePayError.
                        LogUtil.e("orderList:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onEnsurePayError(jsonObject.get("Message").getAsString());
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
                            getView().onEnsurePayError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The reply body is ignored on success: passing the "Success" filter is
                        // the whole signal, and the view gets no data.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onEnsurePaySuccess();
                        }
                    }
                });
    }

    @Override
    public void submitTuiKuan(String orderId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        submitTuiKuanSub = application.getHttpService().submitTuiKuan(orderId)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("submittuikuanresult:" + jsonObject.toString());
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onSubmitTuiKuanError(jsonObject.get("Message").getAsString());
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
                            getView().onSubmitTuiKuanError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // No payload is read; reaching onNext is the success signal.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onSubmitTuiKuanSuccess();
                        }
                    }
                });
    }

    @Override
    public void refuseTuiKuan(String orderId, String jujueReason) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // jujueReason is forwarded with orderId to refuseTuiKuan as given, with no check for an
        // empty value.
        refuseTuiKuanSub = application.getHttpService().refuseTuiKuan(orderId, jujueReason)
                .subscribeOn(application.defaultSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("jujuetuikuanreason:" + jsonObject.toString());
                        // As in the other methods, the error branch hides loading before calling
                        // the view, so the view's error handler runs with loading already hidden.
                        if (jsonObject.get("Statues").getAsString().equals("Error")) {
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onRefuseTuiKuanError(jsonObject.get("Message").getAsString());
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
                        // A failed refuse request reports a fixed message, not the server's.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onRefuseTuiKuanError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onRefuseTuiKuanSuccess();
                        }
                    }
                });
    }
}
