/*
 * Lists red packages for the business number from the intent, a page at a time, optionally limited
 * by start and end dates picked in date dialogs. getOriginalList reloads from page 1 and
 * getMoreList asks for the next page; both go through the presenter, which answers in
 * onGetRedPackageListSuccess or onGetRedPackageListError. Those callbacks merge results into
 * mRedPackageList, the list the adapter shows, and switch pull-up loading on or off. isRefresh,
 * canLoad and mPageIndex carry the paging state between a request and its answer, and coming back
 * to the screen after a pause reloads it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForRedPackage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.RedPackageListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IRedPackageListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.RedPackageListPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.RedPackageListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 红包列表界面
 */
public class ActivityRedPackageList extends MvpActivity<IRedPackageListPresenter>
		implements RedPackageListView, PullToRefreshBase.OnRefreshListener2,
		View.OnClickListener {

	private LinearLayout layoutSendPeriodChoose;
	private TextView tvBeginTime, tvEndTime;
	private PullToRefreshListView refreshlv;
	private ListView originalLv;
	private RelativeLayout emptylayout;// listview用的空view
	private TextView emptytiptv;

	ListAdapterForRedPackage mAdapter;
	List<RedPackageListItem> mRedPackageList = new ArrayList<RedPackageListItem>();
	String mBusinessNo;
	String mSearchStartTime;//查询红包列表的开始时间
	String mSearchEndTime;//查询红包列表的结束时间
	/**
	 * One-based page number, sent to the presenter as a string.
	 */
	Integer mPageIndex;
	/**
	 * isRefresh marks that the next successful answer replaces the list rather than extending it;
	 * canLoad is true only after a full page arrived, meaning more pages may follow.
	 */
	boolean isRefresh, canLoad;
	boolean isHidden = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_redpackage_list_shopc);
		initTitleBar(null, null, "红包列表", true, "发送");
		assignView();
		initData();
		initView();
		getOriginalList();
	}

	@Override
	public void initData() {
		mBusinessNo = getIntent().getStringExtra(
				"intent_key_businessno");
	}

	@Override
	public void assignView() {
		layoutSendPeriodChoose = (LinearLayout) findViewById(R.id.layout_send_period_choose);
		tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		refreshlv = (PullToRefreshListView) findViewById(R.id.refreshlv);
		originalLv = refreshlv.getRefreshableView();
		emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
		emptytiptv = (TextView) findViewById(R.id.emptytiptv);
	}

	@Override
	public void initView() {
		// Opens the send screen for the same business number; when the user returns, onResume
		// reloads the list.
		rightedittv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toSendRedPackage = new Intent(ActivityRedPackageList.this,
						ActivityRedPackageSend.class);
				toSendRedPackage.putExtra("intent_key_businessno",
				mBusinessNo);
				startActivity(toSendRedPackage);
			}
		});

		tvBeginTime.setOnClickListener(this);
		tvEndTime.setOnClickListener(this);
		// Starts with pull-down only; pull-up is turned on only once a full page has been
		// received.
		refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshlv.setOnRefreshListener(this);// 设置刷新监听器
		mAdapter = new ListAdapterForRedPackage(mRedPackageList, this);
		originalLv.setAdapter(mAdapter);
	}

	@Override
	public IRedPackageListPresenter createPresenter() {
		return new RedPackageListPresenterImpl();
	}

	void getOriginalList() {
		isRefresh = true;
		mPageIndex = 1;
		getRedPackageList();
	}

	void getMoreList() {
		// When the last answer was short, or page 1 failed, canLoad is false and no request is
		// made.
		if (canLoad) {
			mPageIndex++;
			getRedPackageList();
		}
	}

	@Override
	public void getRedPackageList() {
		// The date bounds stay null until the user picks a date and are passed on as they are.
		presenter.getRedPackageList(mBusinessNo, mSearchStartTime, mSearchEndTime,
				mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
	}

	@Override
	public void onGetRedPackageListSuccess(List<RedPackageListItem> redPackageList) {
		// The pull indicator is stopped first, whatever the result.
		refreshlv.onRefreshComplete();
		if (isRefresh) {
			mRedPackageList.clear();
			isRefresh = false;
		}

		if (redPackageList.size() > 0) {
			// A full page means there may be more: with a page size of 10, an answer of 10 items
			// turns on pull-up, while 7 items marks the last page and leaves pull-down only.
			if (redPackageList.size() >= Config.DEFAULT_PAGE_SIZE) {
				refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
				canLoad = true;
			} else {
				canLoad = false;
				refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			mRedPackageList.addAll(redPackageList);
		} else {
			canLoad = false;
			refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// An empty answer on an empty list means there is no data at all, so the empty view is
			// shown; on a non-empty list it means a later page had nothing left.
			if (mRedPackageList.size() == 0) {
				// Once set, the ListView shows this view whenever the adapter holds no rows.
				refreshlv.setEmptyView(emptylayout);
			} else {
				ToastUtil.show(this, "已经加载全部数据",
						Config.DEFAULT_TOAST_TIME);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetRedPackageListError(String tip) {
		// isRefresh is not cleared on failure, so the next successful load still clears the list
		// before adding to it.
		refreshlv.onRefreshComplete();
		ToastUtil.showShort(this, tip);
		// A failed later page steps the page back and leaves pull-up on, so it can be tried again.
		if (mPageIndex > 1) {
			mPageIndex--;
			return;
		}
		// After a failed refresh, loading more is disabled; pull-down restarts from page 1.
		canLoad = false;
		refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (mRedPackageList.size() == 0) {
			refreshlv.setEmptyView(emptylayout);
		}
		// A failed refresh keeps the rows from the previous load on screen.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showLoading() {
		showProgressDialog(false, null);
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}

	@Override
	public void showTip(String tip) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getOriginalList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getMoreList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_begin_time:
			// Calendar.MONTH is zero-based, as the month argument of DatePickerDialog expects, so
			// today's date is preset without adjustment.
			int startTimeYear = Calendar.getInstance().get(Calendar.YEAR);
			int startTimeMonth = Calendar.getInstance().get(
					Calendar.MONTH);
			int startTimeDate = Calendar.getInstance().get(
					Calendar.DAY_OF_MONTH);

			DatePickerDialog startTimeDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						// The flag belongs to this listener object, and a new listener is built
						// each time the dialog opens, so every new pick is handled once.
						boolean isGetDate = false;

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 部分系统版本在选完日期确定后会触发两次，只处理第一次
							if (!isGetDate) {
								isGetDate = true;
								mSearchStartTime = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
								tvBeginTime.setText(mSearchStartTime);
								// A new date range restarts paging from page 1.
								getOriginalList();
							}
						}
					}, startTimeYear, startTimeMonth, startTimeDate);
			startTimeDialog.show();
			break;
		case R.id.tv_end_time:
			int endTimeYear = Calendar.getInstance().get(Calendar.YEAR);
			int endTimeMonth = Calendar.getInstance().get(
					Calendar.MONTH);
			int endTimeDate = Calendar.getInstance().get(
					Calendar.DAY_OF_MONTH);

			DatePickerDialog endTimeDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						boolean isGetDate = false;

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 部分系统版本在选完日期确定后会触发两次，只处理第一次
							if (!isGetDate) {
								isGetDate = true;
								mSearchEndTime = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
								tvEndTime.setText(mSearchEndTime);
								getOriginalList();
							}
						}
					}, endTimeYear, endTimeMonth, endTimeDate);
			endTimeDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isHidden = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag keeps the first onResume, which follows onCreate's own load, from loading a
		// second time; later returns, such as from the send screen, reload page 1.
		if(isHidden){
			getOriginalList();
			isHidden=false;
		}
	}
}
