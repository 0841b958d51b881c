/*
 * Shows a paged list of the saler's order income items for an optional start/end date range, with
 * three totals above the list. onCreate binds the views, attaches the adapter to mOrderIncomeList
 * and requests page 1. Results come back through the presenter callbacks, which update the totals
 * and either replace the rows (refresh) or append them (next page). Pulling down or picking either
 * date reloads from page 1. Pulling up requests the next page only while canLoad is set. The
 * callbacks share the page and flag fields with the request methods, so every request must go
 * through getOriginalList or getMoreList.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ListAdapterForSalerOrderIncome;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerOrderIncomeItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.ISalerOrderIncomeSituPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.SalerOrderIncomeSituPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.SalerOrderIncomeSituView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view, as the pull-to-refresh listener for both directions, and as the
 * click handler for the two date fields.
 */
public class ActivitySalerOrderIncomeList extends MvpActivity<ISalerOrderIncomeSituPresenter> implements
        SalerOrderIncomeSituView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private TextView startdatetv;
    private TextView enddatetv;
    private PullToRefreshListView lv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;
    private ListView originalLv;
    private TextView tvTotalXianjinIncome;
    private TextView tvTotalXianshangIncome;
    private TextView tvTotalJifenIncome;

    /**
     * Set only when the last page that arrived was full; getMoreList does nothing while it is
     * false.
     */
    boolean canLoad;
    /**
     * Set by getOriginalList so that the next successful response clears the old rows before
     * adding its own.
     */
    boolean isRefresh;
    ListAdapterForSalerOrderIncome mOrderIncomeListAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned, followed
     * by notifyDataSetChanged.
     */
    List<SalerOrderIncomeItem> mOrderIncomeList = new ArrayList<SalerOrderIncomeItem>();
    /**
     * One-based page number; getOriginalList sets it before the first request, so it is never null
     * when converted to a string.
     */
    Integer mPageIndex;
    /**
     * Both dates stay null until the user picks one, and are sent to the presenter as they are.
     */
    String mChooseStartTime;
    String mChooseEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_order_income_situ_list);
        initTitleBar(null, null, "订单收入", true, null);
        // assignView must run before initView, which uses the bound fields, and the first load
        // comes last because its callbacks need the adapter that initView creates.
        initData();
        assignView();
        initView();
        getOriginalList();
    }

    @Override
    public ISalerOrderIncomeSituPresenter createPresenter() {
        return new SalerOrderIncomeSituPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        startdatetv = (TextView) findViewById(R.id.startdatetv);
        enddatetv = (TextView) findViewById(R.id.enddatetv);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        originalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
        tvTotalXianjinIncome = (TextView) findViewById(R.id.tv_total_xianjin_income);
        tvTotalXianshangIncome = (TextView) findViewById(R.id.tv_total_xianshang_income);
        tvTotalJifenIncome = (TextView) findViewById(R.id.tv_total_jifen_income);
    }

    @Override
    public void initView() {
        startdatetv.setOnClickListener(this);
        enddatetv.setOnClickListener(this);

        // Starts with pull-down only; pull-up is switched on once a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mOrderIncomeListAdapter = new ListAdapterForSalerOrderIncome(mOrderIncomeList, this);
        originalLv.setAdapter(mOrderIncomeListAdapter);
    }

    private void getOriginalList() {
        mPageIndex = 1;
        isRefresh = true;
        getSalerOrderIncomeList();
    }

    private void getMoreList() {
        // Extra guard so a pull-up that arrives after the last page sends no request.
        if (canLoad) {
            // The page number is raised before the request; the error callback lowers it again if
            // that page fails.
            mPageIndex++;
            getSalerOrderIncomeList();
        }
    }

    @Override
    public void getSalerOrderIncomeList() {
        presenter.getSalerOrderIncomeSituList(getBusinessNo(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString(),
               mChooseStartTime,mChooseEndTime);
    }

    @Override
    public void onGetSalerOrderIncomeListSuccess(double xianJinIncomeTotalMoney, double xianShangIncomeTotalMoney,
                                                 double jiFenIncomeTotalMoney, List<SalerOrderIncomeItem> salerOrderIncomeList) {
        // The totals are overwritten on every success, including the responses for later pages.
        tvTotalXianjinIncome.setText(CommonUtil.formatMoney(xianJinIncomeTotalMoney));
        tvTotalXianshangIncome.setText(CommonUtil.formatMoney(xianShangIncomeTotalMoney));
        tvTotalJifenIncome.setText(CommonUtil.formatMoney(jiFenIncomeTotalMoney));

        // Stops the refresh indicator first, whatever the response contains.
        lv.onRefreshComplete();
        if (isRefresh) {
            mOrderIncomeList.clear();
            isRefresh = false;
        }
        if (salerOrderIncomeList.size() > 0) {
            // A full page suggests more may follow. If DEFAULT_PAGE_SIZE were 10, a page of 10
            // rows enables pull-up, while a page of 7 marks the end and disables it.
            if (salerOrderIncomeList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mOrderIncomeList.addAll(salerOrderIncomeList);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // With no rows at all the empty view is shown; if earlier pages exist, the user is
            // told that everything has been loaded.
            if (mOrderIncomeList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(this, "已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mOrderIncomeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerOrderIncomeListError(String tip) {
        lv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
        // When a later page fails, restoring the number means the next pull-up asks for the same
        // page again. The rows already shown and canLoad stay as they were.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }
        // When page 1 fails, pull-up is disabled, and the empty view appears only if there are no
        // rows from before.
        canLoad = false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mOrderIncomeList.size() == 0) {
            lv.setEmptyView(emptylayout);
        }
        mOrderIncomeListAdapter.notifyDataSetChanged();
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
            case R.id.startdatetv:
                // The picker always opens on today's date, not on the date chosen before.
                int startTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int startTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int startTimeDate = Calendar.getInstance().get(Calendar.DATE);

                DatePickerDialog startTimeDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    /* onDateSet may be delivered more than once per dialog; handle only the first */
                    boolean isGetDate = false;
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate = true;
                            // monthOfYear comes from DatePickerDialog as a zero-based month and is
                            // passed to CalendarUtil unchanged.
                            mChooseStartTime = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            startdatetv.setText(mChooseStartTime);
                            // A new start date discards the current rows and reloads page 1 with
                            // the new range.
                            getOriginalList();
                        }
                    }

                }, startTimeYear, startTimeMonth, startTimeDate);
                startTimeDialog.show();
                break;
            case R.id.enddatetv:
                int endTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int endTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int endTimeDate = Calendar.getInstance().get(Calendar.DATE);

                DatePickerDialog endTimeDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    // Same first-call-only guard as the start-date listener.
                    boolean isGetDate = false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate = true;
                            mChooseEndTime = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            enddatetv.setText(mChooseEndTime);
                            // A new end date likewise reloads from page 1.
                            getOriginalList();
                        }
                    }

                }, endTimeYear, endTimeMonth, endTimeDate);
                endTimeDialog.show();
                break;
        }
    }
}
