/*
 * Shows a consume-detail screen by binding its five text views; initView and initData have empty
 * bodies, so the views keep whatever the layout defines.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

public class ActivityConsumeDeatil extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        initTitleBar(null,null,"消费详情",true,null);
        // Views are bound before initView and initData, though neither currently uses them.
        assignView();
        initView();
        initData();
    }

    @Override
    public void assignView() {
        ordernotv = (TextView) findViewById(R.id.ordernotv);
        consumedatetv = (TextView) findViewById(R.id.consumedatetv);
        consumetypetv = (TextView) findViewById(R.id.consumetypetv);
        consumecosttv = (TextView) findViewById(R.id.consumecosttv);
        backuptv = (TextView) findViewById(R.id.backuptv);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * References set in assignView; nothing writes text to them in this class.
     */
    private TextView ordernotv;
    private TextView consumedatetv;
    private TextView consumetypetv;
    private TextView consumecosttv;
    private TextView backuptv;
}
