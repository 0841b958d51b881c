/*
 * Loads a page of the user's consume order list and runs cancel, delete and applyTuiKuan requests,
 * reporting each to the attached NewConsumeRecordListView. All four methods share one RxJava
 * shape. The request runs on the application's default subscribe scheduler and results are
 * observed on the Android main thread. A filter reports an "Error" status and passes on only
 * "Success", and a subscriber handles success or transport failure. Only the list load shows
 * loading first and drops an earlier list request. Each subscription has its own field so
 * detachView can cancel all four.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.NewConsumeOrderListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.INewConsumeRecordListPresenter;
import com.ralralor.hdtpro.mvp.view.views.NewConsumeRecordListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NewConsumeRecordListPresenterImpl extends
		MvpBasePresenter<NewConsumeRecordListView> implements
		INewConsumeRecordListPresenter {

	/**
	 * Subscription of the latest list load; getMyConsumeRecordList replaces it on each call.
	 */
	Subscription subscription;
	Subscription cancelOrderSubscription;
	Subscription deleteOrderSubscription;
	Subscription applyTuiKuanSubscription;

	@Override
	public void detachView(boolean retainInstance) {

		// Each pending request is cancelled before super.detachView releases the view, so no
		// callback fires after detach.
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}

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

	/**
	 * All six arguments go unchanged to getMyConsumeOrderList as strings; no paging arithmetic
	 * happens here.
	 */
	@Override
	public void getMyConsumeRecordList(String state, String UserId,
			String startTime, String endTime, String PageIndex, String PageSize) {

		if (isViewAttached())
			getView().showLoading();

		// Cancelling the previous list request first stops an older, slower page from arriving
		// after a newer one and overwriting it in the view. The field is reassigned right after,
		// so it is not nulled.
		if (subscription != null) {
			subscription.unsubscribe();
		}

		subscription = application
				.getHttpService()
				.getMyConsumeOrderList(state, UserId, startTime, endTime,
						PageIndex, PageSize)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("myConsumeOrderResponse:" + jsonObject.toString());
						// Runs on the main thread because of the observeOn above. "Error" shows
						// the server Message and is dropped; only "Success" reaches onNext; any
						// other status produces no view call. A missing Statues key makes get
						// return null, and that exception goes to onError.
						if (jsonObject.get("Statues").getAsString()
								.equals("Error") && isViewAttached()) {
							getView().dismissLoading();
							getView().onGetMyConsumeReocrdError(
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
						// Transport failures and exceptions thrown in the chain show a fixed
						// message rather than a server one.
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetMyConsumeReocrdError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("myConsumeOrderList:" + jsonObject.toString());
						// gson is the inherited instance. The anonymous TypeToken subclass keeps
						// the List element type that erasure would lose. A JSON null Data yields a
						// null list, which is handed to the view unchanged.
						List<NewConsumeOrderListItem> consumeOrderListItemList = gson
								.fromJson(jsonObject.get("Data"),
										new TypeToken<List<NewConsumeOrderListItem>>() {
										}.getType());
						// Parsing happens before this check, so a detached view still costs the
						// parse but receives nothing.
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetMyConsumeRecordSuccess(
									consumeOrderListItemList);
						}
					}
				});
	}

	@Override
	public void cancelOrder(String orderId) {
		// Unlike the list load, this neither calls showLoading nor unsubscribes an earlier cancel.
		// It only dismisses loading once a result arrives.
		cancelOrderSubscription = application
				.getHttpService()
				.cancelOrder(orderId)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("myhongbaolist:" + jsonObject.toString());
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
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onCancelOrderError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("myhongbaolist:" + jsonObject.toString());
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onCancelOrderSuccess();
						}
					}
				});
	}

	@Override
	public void deleteOrder(String orderId) {
		// Same pattern as cancelOrder, reporting through the delete callbacks.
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
		// Same pattern, with tuiKuanDesc sent as a second argument; its log tags reuse
		// deleteOrderResult.
		applyTuiKuanSubscription = application.getHttpService()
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
