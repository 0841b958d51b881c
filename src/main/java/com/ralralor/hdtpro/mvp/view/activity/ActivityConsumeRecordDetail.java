/*
 * Shows the details of one consumption record: initData reads a ConsumeRecordItem from the intent,
 * assignView binds the text views of the consume-detail layout, and initView copies the record's
 * order number, time, type, total, voucher, paid amount and state into them. initData must run
 * first because initView dereferences the record.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ConsumeRecordItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

public class ActivityConsumeRecordDetail extends BaseActivity {
    ConsumeRecordItem mConsumeRecordItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        initTitleBar(null,null,"消费详情",true,null);
        // initData comes first so mConsumeRecordItem is set before initView reads it.
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        // The caller must put a ConsumeRecordItem under "consumerecorditem"; the cast fails on any
        // other type.
        mConsumeRecordItem = (ConsumeRecordItem) getIntent().getSerializableExtra("consumerecorditem");
    }

    @Override
    public void assignView() {
        ordernotv = (TextView) findViewById(R.id.ordernotv);
        consumedatetv = (TextView) findViewById(R.id.consumedatetv);
        consumetypetv = (TextView) findViewById(R.id.consumetypetv);
        consumecosttv = (TextView) findViewById(R.id.consumecosttv);
        diyongquantv = (TextView) findViewById(R.id.diyongquantv);
        actualcosttv = (TextView) findViewById(R.id.actualcosttv);
        backuptv = (TextView) findViewById(R.id.backuptv);
        applybackmineytv = (TextView) findViewById(R.id.applybackmineytv);
    }

    @Override
    public void initView() {
        ordernotv.setText(mConsumeRecordItem.getOrderNo());
        consumedatetv.setText(mConsumeRecordItem.getTradeTime());
        consumetypetv.setText(mConsumeRecordItem.getTradeType());
        // The total price goes through String.valueOf before display; the other getters are passed
        // to setText directly.
        consumecosttv.setText(String.valueOf(mConsumeRecordItem.getTradTotalPrice()));
        diyongquantv.setText(mConsumeRecordItem.getHenduiJF());
        actualcosttv.setText(mConsumeRecordItem.getZFJE());//支付金额
        backuptv.setText(mConsumeRecordItem.getOrderState());
    }

    /**
     * Bound in assignView; the same layout as the plain consume-detail screen plus extra voucher,
     * paid amount and refund fields.
     */
    private TextView ordernotv;
    private TextView consumedatetv;
    private TextView consumetypetv;
    private TextView consumecosttv;
    private TextView diyongquantv;
    private TextView actualcosttv;
    private TextView backuptv;
    private TextView applybackmineytv;
}
