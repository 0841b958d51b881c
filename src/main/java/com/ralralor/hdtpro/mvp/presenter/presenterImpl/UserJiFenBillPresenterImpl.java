/*
 * Fetches one page of the user's JiFen bill records and passes the parsed list and the total point
 * value to the view. The request shows loading, runs on the application's default scheduler and is
 * observed on the main thread. Its subscription is stored so detachView can cancel it and clear
 * the field.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IUserJiFenBillPresenter;
import com.ralralor.hdtpro.mvp.view.views.UserJiFenBillView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class UserJiFenBillPresenterImpl extends MvpBasePresenter<UserJiFenBillView> implements IUserJiFenBillPresenter {
	Subscription mGetUserJiFenBillSub;
	@Override
	public void detachView(boolean retainInstance) {
		if(mGetUserJiFenBillSub!=null){
			mGetUserJiFenBillSub.unsubscribe();
			mGetUserJiFenBillSub=null;
		}
		super.detachView(retainInstance);
	}

	@Override
	public void getUserJiFenBill(String userId, String pageIndex, String pageSize) {
		if(isViewAttached())
			getView().showLoading();
		// The service takes page index and page size before the user id, which is a different
		// order from this method's parameters.
		mGetUserJiFenBillSub=application.getHttpService().getUserJiFenBill(pageIndex,pageSize,userId)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("jiFenBillResponse:"+jsonObject.toString());
						// An "Error" status is reported with the server's Message and then
						// filtered out; only "Success" reaches onNext.
						if((jsonObject.get("Statues").getAsString().equals("Error"))&&isViewAttached()){
							getView().dismissLoading();
							getView().onGetUseJiFenBillListError(jsonObject.get("Message").getAsString());
						}
						return (jsonObject.get("Statues").getAsString().equals("Success"));
					}
				}).subscribe(new Subscriber<JsonObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Network and parsing failures show a fixed message instead of the server text.
				e.printStackTrace();
				if(isViewAttached()){
					getView().dismissLoading();
					getView().onGetUseJiFenBillListError("服务器获取数据失败");
				}
			}

			@Override
			public void onNext(JsonObject jsonObject) {
				if(isViewAttached()){
					getView().dismissLoading();
					// Parsing happens only while the view is attached: Data becomes the item list,
					// and totalpoint is read as a string and passed first.
					List<MyJiFenItem> myJiFenItemList= gson.fromJson(jsonObject.get("Data"),new TypeToken<List<MyJiFenItem>>() {
					}.getType());
					String totalPoint=jsonObject.get("totalpoint").getAsString();
					getView().onGetUseJiFenBillListSuccess(totalPoint,myJiFenItemList);
				}
			}
		});
	}
}
