/*
 * Shows a daily sign-in screen as a small dimmed window with a user header, a sign button, a
 * total-reward line and a month calendar grid. onCreate builds the month from CalendarUtil with
 * every day unsigned, binds the views and the grid adapter, then getData fires three presenter
 * requests whose callbacks fill in state. The sign button stays disabled until the today check
 * returns, and mCurDayIsSign decides whether a click warns or calls doSignIn. After a successful
 * sign-in the month records and the total are fetched again, so the matching calendar cells get
 * flagged and the grid refreshes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.grid.GridViewAdapterForMonthJiFenCalendar;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MonthSignInItem;
import com.ralralor.hdtpro.mvp.module.SignInRecordItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IDailySignPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.DailySignPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.DailySignView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 每日签到界面
 */
public class ActivityDailySignView extends MvpActivity<IDailySignPresenter> implements DailySignView {

    private CircleImageView ivUserhead;
    private TextView tvUsername;
    private ImageView ivBack;
    private TextView tvTagSign;
    private TextView tvSignTotalScore;
    private GridView gvMonthsignCalendar;

    /**
     * Created once in the constructor and handed to mAdapter, so later updates change this same
     * list in place and then call notifyDataSetChanged rather than replacing it.
     */
    List<MonthSignInItem> mCurMonthSignInDataList;//当前月份的签到数据对象集合

    GridViewAdapterForMonthJiFenCalendar mAdapter;

    /**
     * Set only by the today check and by a successful sign-in; the sign button click reads it to
     * choose between the repeat warning and a new request.
     */
    boolean mCurDayIsSign = false;//今天是否已经签到的标识，默认未签到

    public ActivityDailySignView() {
        mCurMonthSignInDataList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before assignView can find views, initData
        // must fill the list before initView hands it to the adapter, and getData comes last
        // because its callbacks write to views and to the adapter created earlier.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailysign_view);
        initWindow();
        initData();
        assignView();
        initView();
        getData();
    }

    /**
     * Sizes the window to its content instead of the full screen, gives it a solid background
     * color and sets a dim amount of 0.2, so the screen appears as a small panel.
     */
    private void initWindow() {
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Res.getColor(R.color.grayqing)));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        win.setAttributes(lp);
    }

    @Override
    public IDailySignPresenter createPresenter() {
        return new DailySignPresenterImpl();
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        LogUtil.e("nowYear:" + calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March logs 2; the same zero-based value is passed to
        // the calendar data.
        LogUtil.e("nowMonth:" + calendar.get(Calendar.MONTH));
        // Clearing first stops the list from growing if initData runs again; every generated day
        // starts unsigned, so only server records can mark it.
        mCurMonthSignInDataList.clear();
        mCurMonthSignInDataList.addAll(CalendarUtil.getMonthSignInInitData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
        for (MonthSignInItem monthSignInItem : mCurMonthSignInDataList) {
            monthSignInItem.setSigned(false);
        }
    }

    @Override
    public void assignView() {
        ivUserhead = (CircleImageView) findViewById(R.id.iv_userhead);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvTagSign = (TextView) findViewById(R.id.tv_tag_sign);
        tvSignTotalScore = (TextView) findViewById(R.id.tv_sign_total_score);
        gvMonthsignCalendar = (GridView) findViewById(R.id.gv_monthsign_calendar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void initView() {
        // The head picture path is appended to a fixed base, and the default head drawable serves
        // as placeholder, as the error image and inside the transformation.
        Picasso.with(this).load("http://portal.example" + getHeadPic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(ivUserhead);
        tvUsername.setText(getUserName());
        // Disabled until onCheckOneDayIsSignSuccess runs, so no sign-in can be sent before today's
        // state is known; if that check fails, the button stays disabled.
        tvTagSign.setEnabled(false);
        //签到按钮的点击监听
        RxView.clicks(tvTagSign).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mCurDayIsSign) {//如果已经签到过了则提示
                    ToastUtil.showShort(ActivityDailySignView.this, "今天已经签到过了，明天再来吧");
                } else if (!mCurDayIsSign) {
                    doSignIn();
                }
            }
        });
        //返回按钮的点击监听
        RxView.clicks(ivBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ActivityDailySignView.this.finish();
                // Called right after finish to replace the default closing transition with the
                // ac_bottom_out animation.
                ActivityDailySignView.this.overridePendingTransition(R.anim.ac_bottom_out, 0);
            }
        });
        mAdapter = new GridViewAdapterForMonthJiFenCalendar(this, mCurMonthSignInDataList);
        gvMonthsignCalendar.setAdapter(mAdapter);
    }

    //获取本页面需要的各项数据信息
    private void getData() {
        checkOneDayIsSign();
        getCurMonthSignInfo();
        getSignInTotalJiFen();
    }


    @Override
    public void checkOneDayIsSign() {
        // Today is formatted from the current time by CalendarUtil.longToString, the same form
        // doSignIn sends.
        presenter.checkOneDayIsSignIn(getUserId_2(), CalendarUtil.longToString(new Date().getTime()));
    }

    @Override
    public void onCheckOneDayIsSignSuccess(boolean isSign) {
        tvTagSign.setEnabled(true);
        mCurDayIsSign = isSign;
        if (isSign) {
            tvTagSign.setText("已签到");
        } else {
            tvTagSign.setText("签到");
        }
    }

    @Override
    public void onCheckOneDayIsSignError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getCurMonthSignInfo() {
        // Year and month are sent as strings, with the month 1-12.
        presenter.getOneMonthSignInInfo(getUserId_2(), String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
    }

    @Override
    public void onGetCurMonthSignInfoSuccess(List<SignInRecordItem> signInRecordItemList) {
        // A null or empty list changes nothing and skips the refresh. Each record marks at most
        // one cell: placeholder cells with item type 0 are skipped, and the inner loop stops at
        // the first cell whose year, month and day all equal the record's. For example, a record
        // for day 12 flags the cell numbered 12 of the same year and month.
        if (signInRecordItemList != null && signInRecordItemList.size() > 0) {
            //对当前的签到数据进行处理
            for (SignInRecordItem signInRecordItem : signInRecordItemList) {
                for (MonthSignInItem monthSignInItem : mCurMonthSignInDataList) {
                    if (monthSignInItem.getItemType() != 0) {//不等于0，则说明这是一个有数字的item，可以设置签到状态
                        if (monthSignInItem.getYearNum().intValue() == signInRecordItem.getQianDaoYear() &&
                                monthSignInItem.getMonthNum().intValue() == signInRecordItem.getQianDaoMonth() &&
                                monthSignInItem.getDateNum().intValue() == signInRecordItem.getQianDaoDay()) {
                            monthSignInItem.setSigned(true);
                            break;
                        }
                    }
                }
            }
            // Flags are only set true here, never cleared, and one refresh covers all records.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCurMonthSignInfoError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void doSignIn() {
        presenter.doSignIn(getUserId_2(), CalendarUtil.longToString(new Date().getTime()));
    }

    @Override
    public void onDoSignInSuccess(double signGetPoint) {
        ToastUtil.showShort(this, "签到成功,获得" + CommonUtil.formatMoney(signGetPoint) + "积分");
        tvTagSign.setEnabled(true);
        tvTagSign.setText("已签到");
        // The state is set locally without another check. The month records and the total are then
        // requested again, so the new day's cell and the reward line catch up with the server.
        mCurDayIsSign = true;
        getCurMonthSignInfo();
        getSignInTotalJiFen();
    }

    @Override
    public void onDoSignInError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getSignInTotalJiFen() {
        presenter.getSignInTotalJiFenValue(getUserId_2());
    }

    @Override
    public void onGetSignInTotalJiFenSuccess(String jiFenValue) {
        // The total line becomes visible only after a successful fetch.
        tvSignTotalScore.setVisibility(View.VISIBLE);
        tvSignTotalScore.setText("签到共奖励:" + jiFenValue + "积分");
    }

    @Override
    public void onGetSignInTotalJiFenError(String tip) {
        ToastUtil.showShort(this, tip);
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
}
