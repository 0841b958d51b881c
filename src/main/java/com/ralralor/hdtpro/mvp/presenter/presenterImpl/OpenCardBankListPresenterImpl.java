/*
 * Fetches the bank list and hands it to the attached OpenCardBankListView. The request runs on the
 * application's default subscribe scheduler and results come back on the Android main thread. A
 * filter reports an "Error" status with the server's Message and passes on only "Success", then
 * onNext parses Data into BankListItem objects. The single Subscription field lets detachView
 * cancel a pending fetch.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.BankListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IOpenCardBankListPresenter;
import com.ralralor.hdtpro.mvp.view.views.OpenCardBankListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OpenCardBankListPresenterImpl extends MvpBasePresenter<OpenCardBankListView> implements
		IOpenCardBankListPresenter {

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
	public void getOpenCardBank() {
		if (isViewAttached())
			getView().showLoading();
		// An earlier fetch is not unsubscribed here; the field just points at the newest one.
		subscription = application.getHttpService().getBankList()
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("myShouYiResponse:" + jsonObject.toString());
						// "Error" shows the server Message and is dropped; only "Success"
						// continues. A missing Statues key throws, and the exception reaches
						// onError.
						if (jsonObject.get("Statues").getAsString()
								.equals("Error") && isViewAttached()) {
							getView().dismissLoading();
							getView().onGetOpenCardBankError(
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
							getView().onGetOpenCardBankError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("myShouYiJson:" + jsonObject.toString());

						// The anonymous TypeToken keeps the BankListItem element type for Gson. A
						// JSON null Data gives a null list.
						List<BankListItem> bankList = gson
								.fromJson(jsonObject.get("Data"),
										new TypeToken<List<BankListItem>>() {
										}.getType());

						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetOpenCardBankSuccess(bankList);
						}
					}
				});
	}
}
