/*
 * Loads the filter options and one page of sellers for the today's-recommended sellers screen and
 * passes the results to the attached view. Each request shows loading, runs on the application's
 * default subscribe scheduler and delivers on the Android main thread. A response first passes a
 * filter that reports a server "Error" status to the view and lets only "Success" responses
 * continue. The two subscriptions are kept in fields so detachView can cancel them.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.module.KindItem;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITodayRecommendSalerPresenter;
import com.ralralor.hdtpro.mvp.view.views.TodayRecommendSalerView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TodayRecommendSalerPresenterImpl extends
		MvpBasePresenter<TodayRecommendSalerView> implements
		ITodayRecommendSalerPresenter {

	/**
	 * salerFilterKindSub holds the getSalerFilterKind request and salerListSub holds the
	 * getTodayRecommendSalerList request; both stay null until their first call.
	 */
	Subscription salerFilterKindSub, salerListSub;

	@Override
	public void detachView(boolean retainInstance) {
		// Cancels outstanding requests before the base class detaches the view, so no late
		// response calls into a view that is going away.
		if (salerFilterKindSub != null)
			salerFilterKindSub.unsubscribe();
		if (salerListSub != null)
			salerListSub.unsubscribe();
		super.detachView(retainInstance);
	}

	@Override
	public void getSalerFilterKind(String city) {
		if (isViewAttached()) {
			getView().showLoading();
		}
		// Each call overwrites salerFilterKindSub with the new request's subscription.
		salerFilterKindSub = application.getHttpService()
				.getSalerFilterKind(city)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("filterKindResult:" + jsonObject.toString());
						// An "Error" response is reported here, inside the filter, because the
						// filter then drops it and onNext never sees it. A status that is neither
						// "Error" nor "Success" is dropped without any view callback, so loading
						// stays shown.
						if ((jsonObject.get("Statues").getAsString()
								.equals("Error"))
								&& isViewAttached()) {
							getView().dismissLoading();
							getView().onGetSalerFilterKindError(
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
						// Transport and parsing failures land here and show a fixed message rather
						// than the server's Message text.
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetSalerFilterKindError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						LogUtil.e("filterkindlist:" + jsonObject.toString());
						Gson gson = new Gson();
						// Classdata is parsed into top-level kinds, each with a name and an
						// optional list of second-level names.
						List<KindItem> kindItemList = gson.fromJson(
								jsonObject.get("Classdata"),
								new TypeToken<List<KindItem>>() {
								}.getType());

						List<FilterKindItem> fatherKindList = new ArrayList<>();
						List<List<FilterKindItem>> allSecondKindList = new ArrayList<>();

						// Builds two parallel lists: fatherKindList[i] is the i-th top-level kind
						// and allSecondKindList[i] holds its children. For example, kinds A (with
						// a1 and a2) and B (no children) give [A, B] and [[a1, a2], []].
						for (KindItem kindItem : kindItemList) {
							fatherKindList.add(new FilterKindItem(false,
									kindItem.getClassType()));

							List<FilterKindItem> secondKindList = new ArrayList<>();
							if (kindItem.getSecondClassType() != null
									&& kindItem.getSecondClassType().size() > 0) {
								List<String> secondKindNameList = kindItem
										.getSecondClassType();
								for (String secondKindName : secondKindNameList) {
									secondKindList.add(new FilterKindItem(false,
											secondKindName));
								}
							}
							// An empty list is still added for a kind without children, so the two
							// lists keep matching indexes.
							allSecondKindList.add(secondKindList);
							LogUtil.e("kinditem:" + kindItem.toString());
						}

						// QuxianDataList and OrderData are plain string lists; a missing or empty
						// one yields an empty filter list rather than null.
						List<String> quXianKindList = gson.fromJson(
								jsonObject.get("QuxianDataList"),
								new TypeToken<List<String>>() {
								}.getType());
						List<FilterKindItem> quXianFilterKindList = new ArrayList<>();

						if (quXianKindList != null && quXianKindList.size() > 0) {
							for (String quXian : quXianKindList) {
								LogUtil.e("kinditem:" + quXian);
								quXianFilterKindList
										.add(new FilterKindItem(false, quXian));
							}
						}

						List<String> orderKindList = gson.fromJson(
								jsonObject.get("OrderData"),
								new TypeToken<List<String>>() {
								}.getType());
						List<FilterKindItem> orderFilterKindList = new ArrayList<>();

						if (orderKindList != null && orderKindList.size() > 0) {
							for (String order : orderKindList) {
								LogUtil.e("kinditem:" + order);
								orderFilterKindList.add(new FilterKindItem(
										false, order));
							}
						}

						// The view receives four lists: top-level kinds, their children by index,
						// districts and order options.
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetSalerFilterKindSuccess(
									fatherKindList, allSecondKindList,
									quXianFilterKindList, orderFilterKindList);
						}
					}
				});
	}

	@Override
	public void getTodayRecommendSalerList(String time, String PageIndex,
			String PageSize, String ClassType, String SecondClassType,
			String City, String District, String BaiduPostion,
			String OrderType, String KeyWords) {
		if (isViewAttached()) {
			getView().showLoading();
		}
		// Each call overwrites salerListSub; all paging, category, location, order and keyword
		// arguments go to the service unchanged.
		salerListSub = application
				.getHttpService()
				.getTodayRecommendSalerList(time, PageIndex, PageSize,
						ClassType, SecondClassType, City, District,
						BaiduPostion, OrderType, KeyWords)
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("salerListResult:" + jsonObject.toString());
						// Same status rule as the filter-kind request: "Error" is reported with
						// the server Message, and only "Success" passes on.
						if ((jsonObject.get("Statues").getAsString()
								.equals("Error"))
								&& isViewAttached()) {
							getView().dismissLoading();
							getView().onGetTodayRecommentSalerError(
									jsonObject.get("Message").getAsString());
						}
						return (jsonObject.get("Statues").getAsString()
								.equals("Success"));
					}
				})
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						// A successful response with an empty Data array is reported as the empty
						// case and removed here. Because of this, the map and onNext only see
						// pages with at least one seller.
						if (jsonObject.get("Data").getAsJsonArray().size() == 0) {
							getView().dismissLoading();
							getView().onGetTodayRecommendSalerEmpty();
							return false;
						} else {
							return true;
						}
					}
				})
				.map(new Func1<JsonObject, List<SalerItem>>() {
					@Override
					public List<SalerItem> call(JsonObject jsonObject) {
						// Converts the Data array into SalerItem objects using the inherited gson
						// instance.
						return gson.fromJson(
								jsonObject.get("Data"),
								new TypeToken<List<SalerItem>>() {
								}.getType());
					}
				})
				.subscribe(new Subscriber<List<SalerItem>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetTodayRecommentSalerError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(List<SalerItem> salerItemList) {
						// The parsed list is handed to the view only while it is attached; loading
						// is dismissed first.
						if (isViewAttached()) {
							getView().dismissLoading();
							getView().onGetTodayRecommentSalerSuccess(
									salerItemList);
						}
					}
				});
	}
}
