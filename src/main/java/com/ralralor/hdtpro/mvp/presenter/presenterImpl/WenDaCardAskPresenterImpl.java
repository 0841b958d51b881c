/*
 * Submits a new question with its title, detail, type and user id, and tells the view whether the
 * submission succeeded. The request shows loading, runs on the application's default scheduler and
 * is observed on the main thread. Its subscription is kept so detachView can cancel an unfinished
 * submit and clear the field.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardAskPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardAskView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WenDaCardAskPresenterImpl extends
		MvpBasePresenter<WenDaCardAskView> implements IWenDaCardAskPresenter {

	@Override
	public void detachView(boolean retainInstance) {
		if(mSubmitQuestionSub!=null){
			mSubmitQuestionSub.unsubscribe();
			mSubmitQuestionSub=null;
		}
		super.detachView(retainInstance);
	}

	/**
	 * This field is null until submitQuestion runs, and each submit overwrites it.
	 */
	Subscription mSubmitQuestionSub;

	@Override
	public void submitQuestion(String questionTitle, String questionDetail,
			String questionType, String userId) {
		if (isViewAttached()) {
			getView().showLoading();
		}
		mSubmitQuestionSub = application.getHttpService()
				.submitWenDaCardQuestion(questionTitle, questionDetail,
						questionType, userId)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("submitQuestionResponse:"
								+ jsonObject.toString());
						// An "Error" status is reported with the server's Message and then
						// filtered out; only "Success" counts as submitted.
						if ((jsonObject.get("Statues").getAsString()
								.equals("Error"))
								&& isViewAttached()) {
							getView().dismissLoading();
							getView().onSubmitQuestionError(
									jsonObject.get("Message").getAsString());
						}
						return (jsonObject.get("Statues").getAsString()
								.equals("Success"));
					}
				}).subscribe(new Subscriber<JsonObject>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Transport and parsing failures show a fixed message rather than the
						// server text.
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onSubmitQuestionError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						// A successful submit carries no data to the view; only the status decides
						// the outcome.
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onSubmitQuestionSuccess();
						}

					}
				});
	}
}
