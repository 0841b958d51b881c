/*
 * Shows the seller-center screen: it inflates the layout, binds its views and sends each tap to an
 * order, finance, marketing, wallet, red-package, QR-code or seller-info screen. Daily figures are
 * fetched through the presenter using the stored business number and the date text in the title
 * bar's right view. The reply arrives in onGetSalerDailyConumseSituSuccess, which fills three text
 * views and then asks the presenter to check business status for the stored user id. Fetching is
 * driven by visibility, and isFirstUsed blocks it until onActivityCreated has run, so visibility
 * calls that come before the views exist do nothing.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityMyErWeiMa;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityMyWalletNew;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityOrderManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityReturnRateSet;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivitySalerInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityYingXiaoManage;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.IndexView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;

import java.util.Calendar;

public class FragmentShopcIndex extends MvpFragment<IIndexPresenter> implements IndexView, View.OnClickListener {

    /**
     * Bundle key under which getInstance stores the argument and onCreate reads it back.
     */
    public static final String ARGUMENT = "argument";
    private String mArgument;

    //这是卖家中心的fragment
    private TextView checkallordertv;               //查看所有订单
    private RadioGroup consumekindrg;               //订单的类别1
    private RadioButton waittopayrb, waittoensurerb, hasensurerb, tuikuanrb;            //待付款，待确认，已确认，退款类别2
    private TextView financemanagetv;
    private TextView yingxiaomanagetv;                //营销管理
    private RelativeLayout dailyordernumlayout;                 //日订单量
    private TextView dayliyordernumtv;
    private RelativeLayout dailyliushuilayout;               //日流水账
    private TextView dailyliushuitv;
    private RelativeLayout curdiscountlayout;                   //当前折扣
    private TextView curdiscounttv;
    private TextView tvBeShop;//成为商家
    private TextView tvSalerInfo;

    private TextView tvRedPackage, tvMyWallet;
    private ImageView ivLeft;
    private TextView tvMyGoods;
    private TextView tvMaijiaCenter;
    private TextView tvMyErweima;

    /**
     * Supplies the title bar's initial date text and the date the picker dialog opens on; a picked
     * date is written only to rightedittv, so requests read the date from that view, not from
     * here.
     */
    Calendar mCurCalendar = Calendar.getInstance();
    /**
     * Stays true until onActivityCreated, which keeps setUserVisibleHint from fetching before
     * assignView and initView have run.
     */
    boolean isFirstUsed = true;
    private TextView memberyouhuitv;

    /**
     * Builds the fragment with its argument in the arguments bundle, so the value is available
     * again when the system recreates the fragment.
     */
    public static FragmentShopcIndex getInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        FragmentShopcIndex fragmentIndex = new FragmentShopcIndex();
        fragmentIndex.setArguments(bundle);
        return fragmentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without getInstance, and mArgument then
        // stays null.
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
        View layout = inflater.inflate(R.layout.fragment_shopc_index2, container, false);
        return layout;
    }

    @Override
    public IIndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView must run before initView, because initView attaches listeners to the fields
        // that assignView fills.
        initData();
        initTitleBar(view, null, null, "卖家中心", false, CalendarUtil.calendar2String(mCurCalendar));
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the page is visible at this point, clearing the flag and re-calling
        // setUserVisibleHint(true) runs the first fetch now. If it is hidden, clearing the flag
        // lets the next visibility change fetch.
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
     * 用于监听碎片的可见与不可见。
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("CourseListVisible");

            // A false flag means the views exist, so a visible page reloads its figures each time
            // it is shown.
            if (!isFirstUsed) {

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
    public void assignView(View view) {
        checkallordertv = (TextView) view.findViewById(R.id.checkallordertv);           //查看所有订单
        consumekindrg = (RadioGroup) view.findViewById(R.id.consumekindrg);
        waittopayrb = (RadioButton) view.findViewById(R.id.waittopayrb);
        waittoensurerb = (RadioButton) view.findViewById(R.id.waittoensurerb);
        hasensurerb = (RadioButton) view.findViewById(R.id.hasensurerb);
        tuikuanrb = (RadioButton) view.findViewById(R.id.tuikuanrb);
        financemanagetv = (TextView) view.findViewById(R.id.financemanagetv);
        yingxiaomanagetv = (TextView) view.findViewById(R.id.yingxiaomanagetv);
        dailyordernumlayout = (RelativeLayout) view.findViewById(R.id.dailyordernumlayout);
        dayliyordernumtv = (TextView) view.findViewById(R.id.dayliyordernumtv);
        dailyliushuilayout = (RelativeLayout) view.findViewById(R.id.dailyliushuilayout);
        dailyliushuitv = (TextView) view.findViewById(R.id.dailyliushuitv);
        curdiscountlayout = (RelativeLayout) view.findViewById(R.id.curdiscountlayout);
        // This field is bound to the todaydiscounttv id rather than one matching its name.
        curdiscounttv = (TextView) view.findViewById(R.id.todaydiscounttv);

        tvRedPackage = (TextView) view.findViewById(R.id.tv_red_package);
        tvMyWallet = (TextView) view.findViewById(R.id.tv_my_wallet);
        tvMyErweima = (TextView) view.findViewById(R.id.tv_my_erweima);
        tvSalerInfo = (TextView) view.findViewById(R.id.tv_saler_info);
        memberyouhuitv = (TextView) view.findViewById(R.id.memberyouhuitv);

        ivLeft = (ImageView) view.findViewById(R.id.leftbackiv);
        tvMyGoods = (TextView) view.findViewById(R.id.tv_my_goods);
        tvMaijiaCenter = (TextView) view.findViewById(R.id.tv_maijia_center);
        // Both this label and the back arrow close the host activity instead of popping a
        // fragment.
        tvMaijiaCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();

            }
        });
        tvBeShop = (TextView) view.findViewById(R.id.tv_be_shop);
        // The stored business number controls the button. For example, "" or "0" keep it visible,
        // and any other value such as "123" hides it.
        String businessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
        if (!TextUtils.isEmpty(businessNo) && !businessNo.equals("0")) {

            tvBeShop.setVisibility(View.GONE);
        }
        tvBeShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is read again at click time, so one saved after the view was built is
                // used.
                String businessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
                if (TextUtils.isEmpty(businessNo)) {//没有提交商户信息

                    // An empty value opens the account-type screen to submit merchant details. A
                    // "0" only shows the under-review toast, and any other value does nothing.
                    startActivity(new Intent(getActivity(), RenZhengTypeActivity.class));
                } else if (businessNo.equals("0")) {//正在审核中

                    ToastUtil.showShort(getActivity(), "您的商户信息正在审核中");
                }

            }
        });
        tvMyGoods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyGoodsActivity.class));
            }
        });

        // These views share the switch in onClick below, while the listeners above are inline.
        memberyouhuitv.setOnClickListener(this);
        tvMyWallet.setOnClickListener(this);
        tvRedPackage.setOnClickListener(this);
        tvMyErweima.setOnClickListener(this);
        tvSalerInfo.setOnClickListener(this);

    }
    @Override
    public void initView() {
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
        // Each case is chosen by view id; ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.waittopayrb:
                toOrderManageView("待付款");
                break;
            case R.id.waittoensurerb:
                toOrderManageView("待确认");
                break;
            case R.id.hasensurerb:
                toOrderManageView("已确认");
                break;
            case R.id.tuikuanrb:
                toOrderManageView("退款");
                break;
            case R.id.rightedittv:
                // Calendar.MONTH is zero-based, the same indexing DatePickerDialog expects, so the
                // dialog opens on mCurCalendar's date without adjustment.
                int startTimeYear = mCurCalendar.get(Calendar.YEAR);
                int startTimeMonth = mCurCalendar.get(Calendar.MONTH);
                int startTimeDate = mCurCalendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear arrives zero-based and is handed to the formatter unchanged.
                        String nowDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                        rightedittv.setText(nowDate);
                        // Refetches right away, using the text just written into the title view.
                        getSalerDailyConsumeSituation();
                    }
                }, startTimeYear, startTimeMonth, startTimeDate).show();
                break;
            case R.id.checkallordertv:
                // An empty state string is passed here instead of one of the four state labels
                // used by the radio buttons.
                toOrderManageView("");
                break;
            case R.id.financemanagetv:
                IntentUtil.startNewActivity(getActivity(), ActivityFinanceManage.class);
                break;
            case R.id.yingxiaomanagetv:
                IntentUtil.startNewActivity(getActivity(), ActivityYingXiaoManage.class);
                break;
            case R.id.dailyordernumlayout:
                IntentUtil.startNewActivity(getActivity(), ActivityDailyOrderSituation.class);
                break;
            // The current-rate row and the member-discount label both open the same rate-setting
            // screen.
            case R.id.curdiscountlayout:
                IntentUtil.startNewActivity(getActivity(), ActivityReturnRateSet.class);
                break;
            case R.id.tv_saler_info:
                IntentUtil.startNewActivity(getActivity(), ActivitySalerInfo.class);
                break;
            case R.id.memberyouhuitv:
                IntentUtil.startNewActivity(getActivity(), ActivityReturnRateSet.class);
                break;
            case R.id.tv_my_wallet:
                IntentUtil.startNewActivity(getActivity(), ActivityMyWalletNew.class);
                break;
            case R.id.tv_red_package:
                Intent toRedPackageList = new Intent(getActivity(), ActivityRedPackageList.class);
                // The business number travels as an extra, and the red-package list is started
                // directly, not through IntentUtil.
                toRedPackageList.putExtra("intent_key_businessno", getBusinessNo());
                startActivity(toRedPackageList);
                break;
            case R.id.tv_my_erweima:
                IntentUtil.startNewActivity(getActivity(), ActivityMyErWeiMa.class);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the order state as display text, so ActivityOrderManage must match these exact
     * strings, such as "待付款" or "".
     */
    public void toOrderManageView(String aimShowState) {
        Intent toOrderManage = new Intent(getActivity(), ActivityOrderManage.class);
        toOrderManage.putExtra("intent_key_cur_show_order_type", aimShowState);
        startActivity(toOrderManage);
    }

    @Override
    public void showLoading() {
        // Shows the base fragment's progress dialog, with false as its first argument and no
        // message.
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
    public void getSalerDailyConsumeSituation() {
        // If no business number is stored, an empty string is sent to the presenter.
        String businessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
        presenter.getSalerDailySitu(businessNo, rightedittv.getText().toString());
    }

    @Override
    public void onGetSalerDailyConumseSituSuccess(SalerDailySitu salerDailySitu) {
        // Fills order count, turnover and rate from the reply. Any one of them can change without
        // touching the others.
        dayliyordernumtv.setText(salerDailySitu.getTotalNum());
        dailyliushuitv.setText(salerDailySitu.getTotalPrice());
        curdiscounttv.setText(salerDailySitu.getRate());
        String userId = (String) CommonUtil.getShareValue("userid", "");
        // A successful figures load is what triggers the business-status check, so that check runs
        // only after the figures arrive.
        presenter.checkIsBusiness(userId);

    }

    @Override
    public void onGetSalerDailyConsumeSituError(String tip) {
        // Errors reach the user only as a short toast, and the previous figures stay on screen.
        ToastUtil.showShort(getActivity(), tip);
    }
}
