/*
 * Shows a seller's financial summary for a chosen date range: a trade count, online, offline and
 * 恒券 payment amounts, the total, and a pie chart of the three payment shares. Data loads lazily
 * when the fragment becomes visible in a pager. setUserVisibleHint triggers the load through
 * getSalerFinanceSitu, but only after onActivityCreated has cleared isFirstUsed. Picking a start
 * or end date in a DatePickerDialog stores the formatted date and reloads. The presenter answers
 * through onGetSalerFinanceSituSuccess or onGetSalerFinanceSituError.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerFinanceSitu;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IFinanceHuiZongPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.FinanceHuiZongPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.FinanceHuiZongView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.FinanceInfoCircelView;

import java.util.Calendar;

public class FragmentBaoBiaoHuiZong  extends MvpFragment<IFinanceHuiZongPresenter> implements FinanceHuiZongView,View.OnClickListener {

    public final static String  ARGUMENT="argument";

    private String mArgument;

    private TextView startdatetv,enddatetv,jiaoyinumtv,onlinepayinfotv,
            offlinepayinfotv,hengquanpayinfotv,jiaoyiallmoneytv;

    private FinanceInfoCircelView financesitucv;

    /**
     * Passes the argument through the fragment's arguments Bundle, so the framework can restore it
     * when it recreates the fragment.
     */
    public static FragmentBaoBiaoHuiZong getInstance(String argument){
        Bundle bundle=new Bundle();
        bundle.putString(ARGUMENT,argument);
        FragmentBaoBiaoHuiZong fragment=new FragmentBaoBiaoHuiZong();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgument stays null when no arguments were set, and nothing else in this class reads
        // it.
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            mArgument=bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_baobiao_huizong,container,false);
    }

    @Override
    public IFinanceHuiZongPresenter createPresenter() {
        return new FinanceHuiZongPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // assignView must run before initView, because initView sets click listeners on the
        // TextViews that assignView looks up.
        assignView(view);
        initView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible when its activity is ready, clearing isFirstUsed and
        // then calling setUserVisibleHint(true) starts the first load. If it is hidden, clearing
        // the flag lets a later visibility change do the load.
        if(getUserVisibleHint())
        {
            if(isFirstUsed)
            {
                isFirstUsed=false;
                setUserVisibleHint(true);
            }
        }
        else
        {
            isFirstUsed=false;
        }
    }

    //记录第一次使用
    boolean isFirstUsed=true;
    /**
     * A pager may call this before the view exists. isFirstUsed is still true then, so no request
     * is sent until onActivityCreated has run. After that, every time the fragment becomes visible
     * the summary is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint())
        {
            LogUtil.e("CourseListVisible");
            if(!isFirstUsed)//表示已经初始化完毕，加载数据
            {
                getSalerFinanceSitu();//加载数据
            }

        }
        else
        {
            LogUtil.e("FragInVisible");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        startdatetv= (TextView) view.findViewById(R.id.startdatetv);
        enddatetv= (TextView) view.findViewById(R.id.enddatetv);
        jiaoyinumtv= (TextView) view.findViewById(R.id.jiaoyinumtv);
        onlinepayinfotv= (TextView) view.findViewById(R.id.onlinepayinfotv);
        offlinepayinfotv= (TextView) view.findViewById(R.id.offlinepayinfotv);
        hengquanpayinfotv= (TextView) view.findViewById(R.id.hengquanpayinfotv);
        jiaoyiallmoneytv= (TextView) view.findViewById(R.id.jiaoyiallmoneytv);
        financesitucv= (FinanceInfoCircelView) view.findViewById(R.id.financesitucv);
    }

    @Override
    public void initView() {
        startdatetv.setOnClickListener(this);
        enddatetv.setOnClickListener(this);
    }

    @Override
    public void getData() {
    }

    @Override
    public void getSalerFinanceSitu() {
        // mStartDate and mEndDate stay null until the user picks them, and they are passed on as
        // they are, so the first load has no date range.
        presenter.getSalerFinanceHuiZongInfo(getBusinessNo(),mStartDate,mEndDate);
    }

    @Override
    public void onGetSalerFinanceSituSuccess(SalerFinanceSitu salerFinanceSitu) {
        jiaoyinumtv.setText(salerFinanceSitu.getTotalNum());
        onlinepayinfotv.setText("线上支付(元):\n"+salerFinanceSitu.getXianshangPrice());
        offlinepayinfotv.setText("线下支付(元):\n"+salerFinanceSitu.getXianxiaPrice());
        hengquanpayinfotv.setText("恒券支付(元):\n"+salerFinanceSitu.getHenduiPrice());
        jiaoyiallmoneytv.setText("交易总金额(元):\n"+salerFinanceSitu.getTotalPrice());
        //设置饼状图进度
        float totalPrice=Float.valueOf(salerFinanceSitu.getTotalPrice());
        // Each share becomes a sweep angle in degrees, out of 360. For example, a total of 200
        // with 50 paid online gives 50/200*360 = 90. A zero total sets all three angles to 0
        // rather than dividing by zero. A price string that Float.valueOf cannot parse throws
        // NumberFormatException.
        float onLineProgress=totalPrice==0?0:Float.valueOf(salerFinanceSitu.getXianshangPrice())/totalPrice*360;
        float offlineProgress=totalPrice==0?0:Float.valueOf(salerFinanceSitu.getXianxiaPrice())/totalPrice*360;
        float hengquanProgress=totalPrice==0?0:Float.valueOf(salerFinanceSitu.getHenduiPrice())/totalPrice*360;
        financesitucv.setmHengQuanPayProgress(hengquanProgress);
        financesitucv.setmOffLinePayProgress(offlineProgress);
        financesitucv.setmOnLinePayProgress(onLineProgress);

    }

    @Override
    public void onGetSalerFinanceSituError(String tip) {
        // The failure only shows a toast, so the previously displayed figures and chart stay on
        // screen.
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    String mStartDate,mEndDate;
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.startdatetv:
                // The dialog always opens on today's date, not on the date picked before. The
                // month is zero-based, as both Calendar and DatePicker use it.
                int startTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int startTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int startTimeDate = Calendar.getInstance().get(Calendar.DATE);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    boolean isGetDate=false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Each dialog gets its own listener, and this flag makes a repeated
                        // onDateSet call on the same listener do nothing. That keeps a single pick
                        // from sending two requests.
                        if (!isGetDate) {
                            isGetDate=true;
                            mStartDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            startdatetv.setText(mStartDate);
                            // Every date change refetches straight away, even if the other end of
                            // the range has not been picked yet.
                            getSalerFinanceSitu();
                        }
                    }
                }, startTimeYear, startTimeMonth, startTimeDate).show();
                break;
            case R.id.enddatetv:
                int endTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int endTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int endTimeDate = Calendar.getInstance().get(Calendar.DATE);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    boolean isGetDate=false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate=true;
                            mEndDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            enddatetv.setText(mEndDate);
                            getSalerFinanceSitu();
                        }
                    }
                }, endTimeYear, endTimeMonth, endTimeDate).show();
                break;
        }
    }
}
