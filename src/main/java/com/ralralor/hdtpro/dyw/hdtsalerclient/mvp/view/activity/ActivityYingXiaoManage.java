/*
 * Menu screen with two entries, each opening another screen. A click on huiyuanyingxiaotv opens
 * ActivityHuiYuanYingXiao, and a click on messagesendtv opens ActivityMyConsumerList.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.IntentUtil;

public class ActivityYingXiaoManage extends BaseActivity implements View.OnClickListener{
    private TextView huiyuanyingxiaotv;
    private TextView messagesendtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingxiao_manage);
        initTitleBar(null,null,"会员营销",true,null);
        initData();
        // Views are looked up before initView attaches the click listeners to them.
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        huiyuanyingxiaotv = (TextView) findViewById(R.id.huiyuanyingxiaotv);
        messagesendtv = (TextView) findViewById(R.id.messagesendtv);
    }

    @Override
    public void initView() {
        huiyuanyingxiaotv.setOnClickListener(this);
        messagesendtv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both entries share this one listener and are told apart by view id. A view without a
        // matching case does nothing.
        switch (v.getId()){
            case R.id.huiyuanyingxiaotv:
                IntentUtil.startNewActivity(ActivityYingXiaoManage.this, ActivityHuiYuanYingXiao.class);
                break;
            case R.id.messagesendtv:
                IntentUtil.startNewActivity(ActivityYingXiaoManage.this, ActivityMyConsumerList.class);
                break;
        }
    }
}
