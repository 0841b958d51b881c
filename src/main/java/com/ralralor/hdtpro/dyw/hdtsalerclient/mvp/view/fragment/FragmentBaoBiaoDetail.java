/*
 * Fragment that shows paged financial detail rows for a chosen date range, loaded through the
 * presenter into a pull-to-refresh list. Loading is lazy: setUserVisibleHint, onActivityCreated
 * and isFirstUsed together make the first request run only once the fragment is both visible and
 * attached, and isGetFinanceDetailList stops later visibility changes from reloading after a
 * success. A reload, from pull down or a new date, resets mPageIndex to 1 and sets isRefresh so
 * the success callback replaces the old rows, while pull up advances mPageIndex only while canLoad
 * is true. The success and error callbacks set canLoad, the pull mode and the empty view from the
 * size of each reply.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.BaoBiaoMingXiListAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.BaoBiaoMingXiListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IFinanceDetailPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.FinanceDetailPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceDetailView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentBaoBiaoDetail extends MvpFragment<IFinanceDetailPresenter> implements View.OnClickListener, FinanceDetailView, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Bundle key for the value passed to getInstance; onCreate copies it into mArgument.
     */
    public static final String ARGUMENT = "argument";

    private RelativeLayout emptylayout;
    private String mArgument;
    private TextView enddatetv;
    private PullToRefreshListView lv;
    private ListView originalLv;
    /**
     * mStartDate and mEndDate keep the chosen dates, but requests read the text of the date views
     * instead.
     */
    private String mStartDate;
    private String mEndDate;
    private TextView emptytiptv;
    private TextView startdatetv;

    List<BaoBiaoMingXiListItem> mBaoBiaoMingXiListData = new ArrayList<>();
    BaoBiaoMingXiListAdapter mAdapter;

    /**
     * Page number of the latest request: a reload resets it to 1, pull up increments it, and a
     * failed load-more decrements it again.
     */
    private Integer mPageIndex = 1;
    /**
     * isRefresh marks a pending first-page request whose rows must replace the list rather than
     * extend it; canLoad records whether the last page was full, meaning another page may exist.
     */
    public boolean isRefresh = false;
    public boolean canLoad = false;


    /**
     * Set on the first successful load so later visibility changes do not refetch; a failure
     * leaves it false, so becoming visible again retries.
     */
    public boolean isGetFinanceDetailList = false;
    /**
     * True until onActivityCreated. While it is true, visibility hints do not load, since they may
     * arrive before the views exist.
     */
    boolean isFirstUsed = true;

    public static FragmentBaoBiaoDetail getInstance(String argument) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, argument);
        FragmentBaoBiaoDetail fragExample = new FragmentBaoBiaoDetail();
        fragExample.setArguments(args);
        return fragExample;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_baobiao_mingxi, container,
                false);
        return view;
    }


    @Override
    public IFinanceDetailPresenter createPresenter() {
        return new FinanceDetailPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, which uses the views that assignView finds.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible here, the earlier hint was skipped because of
        // isFirstUsed, so clear the flag and replay the hint to load the first page. If it is
        // hidden, only clear the flag, so the hint that later makes it visible does the load.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            if (!isFirstUsed && !isGetFinanceDetailList) {
                getOriginalFinanceDetail();
            }
        } else {

            LogUtil.e("FragInVisible");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        startdatetv = (TextView) view.findViewById(R.id.startdatetv);
        enddatetv = (TextView) view.findViewById(R.id.enddatetv);
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);
        originalLv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // Only pull down is enabled until a full page arrives.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(this);
        mAdapter = new BaoBiaoMingXiListAdapter(mBaoBiaoMingXiListData, getActivity());
        originalLv.setAdapter(mAdapter);

        startdatetv.setOnClickListener(this);
        enddatetv.setOnClickListener(this);
    }


    @Override
    public void getData() {

    }



    public void getOriginalFinanceDetail() {
        mPageIndex = 1;
        isRefresh = true;
        getSalerFinanceDetail();
    }

    @Override
    public void getSalerFinanceDetail() {

        LogUtil.e("getDetail");
        // The date range is whatever the two views currently show, and the page index and size are
        // sent as strings.
        presenter.getSalerFinanceDetail(getBusinessNo(), startdatetv.getText().toString(),enddatetv.getText().toString(), mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetSalerFinanceDetailSuccess(List<BaoBiaoMingXiListItem> baoBiaoMingXiList) {

        LogUtil.e("getResultOnce");

        isGetFinanceDetailList = true;
        // Ends the pull indicator first, whatever the reply holds.
        lv.onRefreshComplete();

        // A reload clears the old rows only once new data has arrived, so they stay visible while
        // the request runs.
        if (isRefresh) {
            mBaoBiaoMingXiListData.clear();
            isRefresh = false;
        }

        if (baoBiaoMingXiList.size() > 0) {

            // A full page means more may follow. A reply with exactly DEFAULT_PAGE_SIZE rows turns
            // on pull up, while a shorter reply is treated as the last page.
            if (baoBiaoMingXiList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;

            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mBaoBiaoMingXiListData.addAll(baoBiaoMingXiList);
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty reply with no rows at all shows the empty layout. An empty reply after
            // earlier pages means the previous full page was the last one, so only a toast
            // appears.
            if (mBaoBiaoMingXiListData.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", Config.DEFAULT_TOAST_TIME);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSalerFinanceDetailError(String tip) {
        ToastUtil.showShort(getActivity(), tip);

        lv.onRefreshComplete();
        // A failure on page 2 or later undoes the increment from onPullUpToRefresh and keeps the
        // rows and pull mode. For example, if page 3 fails the index returns to 2, and the next
        // pull up asks for page 3 again.
        if (mPageIndex > 1) {
            mPageIndex--;
            return;
        }

        // A failed first page turns off load-more and shows the empty layout only when no rows
        // remain.
        canLoad = false;
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if (mBaoBiaoMingXiListData.size() == 0) {
            lv.setEmptyView(emptylayout);
        }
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
        getOriginalFinanceDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page only when the last page was full; otherwise the pull-from-start mode
        // normally prevents a pull up.
        if (canLoad) {
            mPageIndex++;
            getSalerFinanceDetail();
        }

    }

    @Override
    public void onClick(View v) {
        int mYear;
        int mMonth;
        int mDay;
        switch (v.getId()) {
            case R.id.startdatetv: {
                // The picker opens on today's date; Calendar.MONTH is zero-based, like the
                // picker's month.
                mYear = Calendar.getInstance().get(Calendar.YEAR);
                mMonth = Calendar.getInstance().get(Calendar.MONTH);
                mDay = Calendar.getInstance().get(Calendar.DATE);
                DatePickerDialog startDataPickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // Each click creates a new listener, and isGetDate lets it act only on the
                    // first onDateSet call, so one choice triggers one reload.
                    boolean isGetDate = false;

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate = true;
                            LogUtil.e("chooseDate");
                            mStartDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            startdatetv.setText(mStartDate);
                            // A new start date restarts the list from page 1.
                            getOriginalFinanceDetail();
                        }

                    }
                }, mYear, mMonth, mDay);
                startDataPickerDialog.show();
                break;
            }
            case R.id.enddatetv: {
                mYear = Calendar.getInstance().get(Calendar.YEAR);
                mMonth = Calendar.getInstance().get(Calendar.MONTH);
                mDay = Calendar.getInstance().get(Calendar.DATE);
                DatePickerDialog endDataPickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // The same single-call guard as the start picker, so choosing an end date also
                    // reloads page 1 once.
                    boolean isGetDate = false;

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate = true;
                            mEndDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            enddatetv.setText(mEndDate);
                            getOriginalFinanceDetail();
                        }


                    }
                }, mYear, mMonth, mDay);
                endDataPickerDialog.show();
                break;
            }
        }
    }
}
