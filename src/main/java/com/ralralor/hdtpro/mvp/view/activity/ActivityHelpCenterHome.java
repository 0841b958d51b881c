/*
 * Help center home with three category cards; each click opens the same help list screen and
 * passes the chosen category name in the platform_helpkind extra.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * 帮助中心主页面
 */
public class ActivityHelpCenterHome extends BaseActivity implements View.OnClickListener {
    private TextView tvHuiyuanWendacard;
    private TextView tvSalerWendacard;
    private TextView tvOtherWendacard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter_home);
        initTitleBar(null, null, "帮助中心", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvHuiyuanWendacard = (TextView) findViewById(R.id.tv_huiyuan_wendacard);
        tvSalerWendacard = (TextView) findViewById(R.id.tv_saler_wendacard);
        tvOtherWendacard = (TextView) findViewById(R.id.tv_other_wendacard);
    }

    @Override
    public void initView() {
        // One handler serves all three cards, and the clicked card's id picks the category label
        // that gets passed on.
        tvHuiyuanWendacard.setOnClickListener(this);
        tvSalerWendacard.setOnClickListener(this);
        tvOtherWendacard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent toHelpList = new Intent(this, ActivityPlatFormHelpListView.class);
        // Stays null for any view id outside the switch, in which case the list screen is still
        // started, with a null category.
        String wenDaCardKind = null;
        switch (v.getId()) {
            case R.id.tv_huiyuan_wendacard:
                wenDaCardKind = "会员帮助";
                break;
            case R.id.tv_saler_wendacard:
                wenDaCardKind = "商家帮助";
                break;
            case R.id.tv_other_wendacard:
                wenDaCardKind = "其他帮助";
                break;
        }
        toHelpList.putExtra("platform_helpkind", wenDaCardKind);
        startActivity(toHelpList);
    }
}
