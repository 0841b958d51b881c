/*
 * Shows a seller's home screen with the daily order count, daily turnover and current rate for a
 * chosen date, plus shortcuts to the order, finance, marketing and rate screens. To get the
 * figures, getSalerDailyConsumeSituation asks the presenter from createPresenter, passing the
 * stored business number and the date text in the title bar's right view. The presenter answers
 * through onGetSalerDailyConumseSituSuccess or onGetSalerDailyConsumeSituError. Loading follows
 * visibility: setUserVisibleHint requests data only after onActivityCreated has cleared
 * isFirstUsed, and picking a new date requests it again. onViewCreated must run initTitleBar and
 * assignView before initView, which uses the title views and the assigned views.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerDailySitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IIndexPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.IndexPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityDailyOrderSituation;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityFinanceManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityOrderManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityReturnRateSet;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityYingXiaoManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.IndexView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;

import java.util.Calendar;

public class FragmentIndex extends MvpFragment<IIndexPresenter> implements IndexView, View.OnClickListener {
    /**
     * Bundle key under which getInstance stores the argument string that onCreate reads back.
     */
    public static final String ARGUMENT = "argument";
    private RelativeLayout dailyordernumlayout, dailyliushuilayout;
    private TextView checkallordertv, financemanagetv, yingxiaomanagetv, dayliyordernumtv, dailyliushuitv,curdiscounttv;
    private RadioGroup consumekindrg;
    private RadioButton waittopayrb, waittoensurerb, hasensurerb, tuikuanrb;
    private String mArgument;
    private RelativeLayout curdiscountlayout;
    /**
     * Date shown when the page opens, and the date the picker starts on. Picking a date changes
     * only the title text, not this calendar, so the picker always opens on this calendar's date.
     */
    Calendar mCurCalendar = Calendar.getInstance();

    /**
     * The argument goes into the arguments bundle rather than a field, so the framework can
     * restore it if it recreates the fragment.
     */
    public static FragmentIndex getInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentIndex fragment = new FragmentIndex();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgument stays null when the fragment was created without an arguments bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_index_shopc, container, false);
    }

    @Override
    public IIndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The right title text starts as mCurCalendar's date formatted by CalendarUtil.
        // getSalerDailyConsumeSituation later reads that text as the query date.
        initData();
        initTitleBar(view, null, null, "恒兑通", false, CalendarUtil.calendar2String(mCurCalendar));
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the page is already visible when its activity is created, clearing isFirstUsed and
        // calling setUserVisibleHint(true) again triggers the first load now that the views exist.
        // If it is hidden, only the flag is cleared, so the load happens the next time it becomes
        // visible.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    /**
     * Stays true until onActivityCreated runs. While it is true, visibility changes fetch nothing,
     * so no request is made before the title date text exists.
     */
    boolean isFirstUsed = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so this branch follows the value just
        // set.
        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");
            // After the first setup, every switch to visible reloads the figures for the date
            // currently shown.
            if (!isFirstUsed) {
                // Fragment可见时才获取数据
                getSalerDailyConsumeSituation();
            }
        } else {
            LogUtil.e("FragInVisible");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View rootView) {
        checkallordertv = (TextView) rootView.findViewById(R.id.checkallordertv);
        consumekindrg = (RadioGroup) rootView.findViewById(R.id.consumekindrg);
        waittopayrb = (RadioButton) rootView.findViewById(R.id.waittopayrb);
        waittoensurerb = (RadioButton) rootView.findViewById(R.id.waittoensurerb);
        hasensurerb = (RadioButton) rootView.findViewById(R.id.hasensurerb);
        tuikuanrb = (RadioButton) rootView.findViewById(R.id.tuikuanrb);
        financemanagetv = (TextView) rootView.findViewById(R.id.financemanagetv);
        yingxiaomanagetv = (TextView) rootView.findViewById(R.id.yingxiaomanagetv);
        dailyordernumlayout = (RelativeLayout) rootView.findViewById(R.id.dailyordernumlayout);
        dayliyordernumtv = (TextView) rootView.findViewById(R.id.dayliyordernumtv);
        dailyliushuilayout = (RelativeLayout) rootView.findViewById(R.id.dailyliushuilayout);
        dailyliushuitv = (TextView) rootView.findViewById(R.id.dailyliushuitv);
        curdiscountlayout=(RelativeLayout)rootView.findViewById(R.id.curdiscountlayout);
        curdiscounttv=(TextView)rootView.findViewById(R.id.todaydiscounttv);
    }

    @Override
    public void initView() {
        // The title falls back to the default name when no business name is stored in shared
        // values.
        titletv.setText((String) CommonUtil.getShareValue("BussinessName", "恒兑通"));
        // Tapping the right title text opens the date picker handled in onClick.
        rightedittv.setOnClickListener(this);
        checkallordertv.setOnClickListener(this);
        waittopayrb.setOnClickListener(this);
        waittoensurerb.setOnClickListener(this);
        hasensurerb.setOnClickListener(this);
        tuikuanrb.setOnClickListener(this);
        financemanagetv.setOnClickListener(this);
        yingxiaomanagetv.setOnClickListener(this);
        dailyordernumlayout.setOnClickListener(this);
        curdiscountlayout.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each status button opens the order list filtered by the label passed as the extra.
            // The all-orders link passes an empty string instead of a status.
            case R.id.waittopayrb://待付款
                toOrderManageView("待付款");
                break;
            case R.id.waittoensurerb://待确认
                toOrderManageView("待确认");
                break;
            case R.id.hasensurerb://已确认
                toOrderManageView("已确认");
                break;
            case R.id.tuikuanrb://退款
                toOrderManageView("退款");
                break;
            case R.id.rightedittv:
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so these three values
                // preset the picker without adjustment.
                int startTimeYear = mCurCalendar.get(Calendar.YEAR);
                int startTimeMonth = mCurCalendar.get(Calendar.MONTH);
                int startTimeDate = mCurCalendar.get(Calendar.DATE);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear arrives zero-based and is passed unchanged to CalendarUtil.
                        // The resulting text becomes the date that getSalerDailyConsumeSituation
                        // sends.
                        String nowDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                        rightedittv.setText(nowDate);
                        getSalerDailyConsumeSituation();
                    }
                }, startTimeYear, startTimeMonth, startTimeDate).show();
                break;
            case R.id.checkallordertv://查看全部订单
                toOrderManageView("");
                break;
            case R.id.financemanagetv://财务管理
                IntentUtil.startNewActivity(getActivity(), ActivityFinanceManage.class);
                break;
            case R.id.yingxiaomanagetv://营销管理
                IntentUtil.startNewActivity(getActivity(), ActivityYingXiaoManage.class);
                break;
            // The order-count and discount rows open their detail screens; the turnover row has no
            // listener set in initView.
            case R.id.dailyordernumlayout:
                IntentUtil.startNewActivity(getActivity(), ActivityDailyOrderSituation.class);
                break;
            case R.id.curdiscountlayout:
                IntentUtil.startNewActivity(getActivity(), ActivityReturnRateSet.class);
                break;
            default:
                break;
        }
    }

    /**
     * The target screen is given the requested status under the "intent_key_cur_show_order_type"
     * extra.
     */
    public void toOrderManageView(String aimShowState) {
        Intent toOrderManage = new Intent(getActivity(), ActivityOrderManage.class);
        toOrderManage.putExtra("intent_key_cur_show_order_type", aimShowState);
        startActivity(toOrderManage);
    }

    //获取个人每日消款统计数据
    @Override
    public void getSalerDailyConsumeSituation() {
        // An empty business number is sent when none is stored. The date is whatever the right
        // title text shows at call time, so initTitleBar must have set it before the first load.
        String businessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
        presenter.getSalerDailySitu(businessNo, rightedittv.getText().toString());
    }

    @Override
    public void onGetSalerDailyConumseSituSuccess(SalerDailySitu salerDailySitu) {
        // Fills the three figures directly from the bean's getters after a successful request.
        dayliyordernumtv.setText(salerDailySitu.getTotalNum());
        dailyliushuitv.setText(salerDailySitu.getTotalPrice());
        curdiscounttv.setText(salerDailySitu.getRate());
    }

    @Override
    public void onGetSalerDailyConsumeSituError(String tip) {
        // A failure appears only as a short toast with the presenter's message, and the previous
        // figures stay on screen.
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void showLoading() {
        // Lets the presenter wrap a request in the base fragment's progress dialog, which
        // dismissLoading closes.
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Tips from the presenter are ignored on this page.
     */
    @Override
    public void showTip(String msg) {
    }
}
