/*
 * Sends three actions for one order (cancelOrder, deleteOrder and applyTuiKuan) to the HTTP
 * service and reports each outcome to the attached NewConsumeOrderDetailView. Each method builds
 * the same RxJava chain. The request runs on the application's default subscribe scheduler and
 * results come back on the Android main thread. A filter turns an "Error" status into an error
 * callback and passes on only "Success" bodies, and the subscriber reports success or a transport
 * failure. Each chain's Subscription sits in its own field so detachView can cancel it.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.INewConsumeOrderDetailPresenter;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeOrderDetailView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NewConsumeOrderDetailPresenterImpl extends MvpBasePresenter<NewConsumeOrderDetailView> implements
		INewConsumeOrderDetailPresenter {

	/**
	 * Kept only so detachView can unsubscribe. A second call to the same method overwrites the
	 * field with the newer subscription.
	 */
	Subscription cancelOrderSubscription;
	Subscription deleteOrderSubscription;
	Subscription applyTuiKuanSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		// Pending requests are cancelled before the base class releases the view, so no callback
		// reaches a detached view. The fields are nulled so finished subscriptions are not held.
		if (cancelOrderSubscription != null) {
			cancelOrderSubscription.unsubscribe();
			cancelOrderSubscription = null;
		}

		if (deleteOrderSubscription != null) {
			deleteOrderSubscription.unsubscribe();
			deleteOrderSubscription = null;
		}

		if (applyTuiKuanSubscription != null) {
			applyTuiKuanSubscription.unsubscribe();
			applyTuiKuanSubscription = null;
		}
		super.detachView(retainInstance);
	}

	@Override
	public void cancelOrder(String orderId) {
		// observeOn comes before filter, so both the filter and the subscriber run on the main
		// thread and may touch the view. Only the request itself runs on the default subscribe
		// scheduler.
		cancelOrderSubscription = application
				.getHttpService()
				.cancelOrder(orderId)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("myhongbaolist:" + jsonObject.toString());
						// A body whose Statues is "Error" reports its Message here and is then
						// dropped. Only "Success" passes on; any other value is dropped with no
						// view call. If Statues or Message is absent, get returns null and the
						// resulting NullPointerException is routed to onError.
						if (jsonObject.get("Statues").getAsString()
								.equals("Error") && isViewAttached()) {
							getView().dismissLoading();
							getView().onCancelOrderError(
									jsonObject.get("Message").getAsString());
						}
						return jsonObject.get("Statues").getAsString()
								.equals("Success");
					}
				})
				.subscribe(new Subscriber<JsonObject>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Network, parse or filter exceptions end here and show a fixed message
						// instead of a server one.
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onCancelOrderError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("myhongbaolist:" + jsonObject.toString());
						// The view may have detached while the request was in flight, so every
						// view call is guarded.
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onCancelOrderSuccess();
						}
					}
				});
	}

	@Override
	public void deleteOrder(String orderId) {
		// Same chain as cancelOrder, reporting through the delete callbacks.
		deleteOrderSubscription = application.getHttpService()
				.deleteOrder(orderId)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("deleteOrderResult:" + jsonObject.toString());
						if (jsonObject.get("Statues").getAsString()
								.equals("Error") && isViewAttached()) {
							getView().dismissLoading();
							getView().onDeleteOrderError(
									jsonObject.get("Message").getAsString());
						}

						return jsonObject.get("Statues").getAsString()
								.equals("Success");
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
							getView().onDeleteOrderError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("deleteOrderResult:" + jsonObject.toString());
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onDeleteOrderSuccess();
						}
					}
				});
	}

	@Override
	public void applyTuiKuan(String orderId, String tuiKuanDesc) {
		// Same chain again, with tuiKuanDesc passed as a second request argument. The log tags
		// reuse deleteOrderResult.
		applyTuiKuanSubscription = application
				.getHttpService()
				.applyTuiKuan(orderId, tuiKuanDesc)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("deleteOrderResult:" + jsonObject.toString());
						if (jsonObject.get("Statues").getAsString()
								.equals("Error") && isViewAttached()) {
							getView().dismissLoading();
							getView().onApplyTuiKuanError(
									jsonObject.get("Message").getAsString());
						}

						return jsonObject.get("Statues").getAsString()
								.equals("Success");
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
							getView().onApplyTuiKuanError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("deleteOrderResult:" + jsonObject.toString());
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onApplyTuiKuanSuccess();
						}
					}
				});
	}
}
