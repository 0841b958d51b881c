/*
 * Shows the user's accumulated earnings total and four category amounts, fetched through an
 * IMyShouYiPresenter and refreshable by pulling down. onCreate binds the views, wires the
 * listeners and starts the first fetch. A pull-to-refresh calls the same getMyShouYiInfo, and the
 * presenter answers through onGetMyShouYiSuccess or onGetMyShouYiError. Each of the four category
 * rows opens its own detail screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyShouYiPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyShouYiPresenterimpl;
import com.ralralor.hdtpro.mvp.view.views.MyShouYiView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The activity is its own click and refresh listener, so onClick and onRefresh receive events from
 * the views registered in initView.
 */
public class ActivityMyShouYi extends MvpActivity<IMyShouYiPresenter> implements MyShouYiView, View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshScrollView refreshview;
    //累计收益
    private TextView myshouyivaluetv;
    //消费返利布局
    private RelativeLayout consumefanxianlayout;
    //消费返利
    private TextView consumefanxiantv;
    //会员返现布局
    private RelativeLayout huiyuanfanxianlayout;
    //会员返现
    private TextView huiyuanfanxiantv;
    //红包收益布局
    private RelativeLayout hongbaoshouyilayout;
    //红包收益
    private TextView hongbaoshouyitv;
    //其他
    private TextView othershouyitv;
    //其他的布局
    private RelativeLayout layoutOtherShouyi;
    private TextView consumefanxiantagtv;
    private TextView huiyuanfanxiantagtv;
    private TextView hongbaoshouyitagtv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouyi);
        initTitleBar(null,null,"我的累积收益",true,null);
        initData();
        // assignView must run before initView and the first fetch, because initView and the result
        // callbacks dereference the fields it fills.
        assignView();
        initView();
        getMyShouYiInfo();
    }

    /**
     * Supplies a new MyShouYiPresenterimpl. getMyShouYiInfo sends its requests through the
     * inherited presenter field.
     */
    @Override
    public IMyShouYiPresenter createPresenter() {
        return new MyShouYiPresenterimpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        refreshview= (PullToRefreshScrollView) findViewById(R.id.refreshview);
        //累计收益
        myshouyivaluetv= (TextView) findViewById(R.id.myshouyivaluetv);
        //消费返利布局
        consumefanxianlayout= (RelativeLayout) findViewById(R.id.consumefanxianlayout);
        //消费返利
        consumefanxiantv= (TextView) findViewById(R.id.consumefanxiantv);
        //会员返现布局
        huiyuanfanxianlayout= (RelativeLayout) findViewById(R.id.huiyuanfanxianlayout);
        //会员返现
        huiyuanfanxiantv= (TextView) findViewById(R.id.huiyuanfanxiantv);
        //红包收益布局
        hongbaoshouyilayout= (RelativeLayout) findViewById(R.id.hongbaoshouyilayout);
        //红包收益
        hongbaoshouyitv= (TextView) findViewById(R.id.hongbaoshouyitv);

        //其他
        othershouyitv= (TextView) findViewById(R.id.othershouyitv);
        //其他布局
        layoutOtherShouyi=(RelativeLayout) findViewById(R.id.layout_other_shouyi);
    }

    @Override
    public void initView() {
        // PULL_FROM_START allows only the pull-down gesture, and that gesture fires onRefresh.
        refreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshview.setOnRefreshListener(this);
        consumefanxianlayout.setOnClickListener(this);
        huiyuanfanxianlayout.setOnClickListener(this);
        hongbaoshouyilayout.setOnClickListener(this);
        layoutOtherShouyi.setOnClickListener(this);
    }

    /**
     * Starts aimClass through IntentUtil, passing only this activity and the target class.
     */
    private void onShouYiTvClick(Class aimClass){
        IntentUtil.startNewActivity(this, aimClass);
    }
    @Override
    public void onClick(View v) {
        // Only the four row layouts registered in initView send clicks here. Any other id matches
        // no case and does nothing.
        switch (v.getId()){
            case R.id.consumefanxianlayout:
                //消费返利
                onShouYiTvClick(ActivityMyConsumeFanXian.class);
                break;
            case R.id.huiyuanfanxianlayout:
                //会员返现
                onShouYiTvClick(ActivityMyMembersManage.class);
                break;
            case R.id.hongbaoshouyilayout:
                //红包收益
                onShouYiTvClick(ActivityMyHongBao.class);
                break;
            case R.id.layout_other_shouyi:
                onShouYiTvClick(ActivityOtherFanLi.class);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getMyShouYiInfo();
    }

    @Override
    public void getMyShouYiInfo() {
        // The request is keyed by getUserId_2(). The same call serves the first load and every
        // pull-to-refresh, so each success overwrites all five texts.
        presenter.getMyShouYi(getUserId_2());
    }

    @Override
    public void onGetMyShouYiSuccess(String allShouYi, String consumeFanXian, String hongbaoShouYi,String huiYuanFanXian,String otherShouYi) {
        // Ends the pull animation first. The error callback does the same, so the header does not
        // stay in its refreshing state after a reply.
        refreshview.onRefreshComplete();
        // Each amount goes through getAimTextSizeSpannableStr with 30, 20 and the range 0 to
        // length-1; for "12.50" that range is 0 to 4. All five strings must be non-null, since
        // length() is called on each.
        myshouyivaluetv.setText(CommonUtil.getAimTextSizeSpannableStr(allShouYi,30,20,0,allShouYi.length()-1));
        consumefanxiantv.setText(CommonUtil.getAimTextSizeSpannableStr(consumeFanXian,30,20,0,consumeFanXian.length()-1));
        huiyuanfanxiantv.setText(CommonUtil.getAimTextSizeSpannableStr(huiYuanFanXian,30,20,0,huiYuanFanXian.length()-1));
        hongbaoshouyitv.setText(CommonUtil.getAimTextSizeSpannableStr(hongbaoShouYi,30,20,0,hongbaoShouYi.length()-1));
        othershouyitv.setText(CommonUtil.getAimTextSizeSpannableStr(otherShouYi,30,20,0,otherShouYi.length()-1));
    }

    @Override
    public void onGetMyShouYiError(String tip) {
        // Leaves the amounts already shown unchanged and only toasts the presenter's message.
        refreshview.onRefreshComplete();
        ToastUtil.showShort(this,tip);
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
}
