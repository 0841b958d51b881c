/*
 * Test screen that shows a FinanceInfoCircelView with three fixed progress values and no data
 * loading.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.FinanceInfoCircelView;

public class ActivityTestCircleView extends BaseActivity {
    FinanceInfoCircelView circelview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_circleview);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        circelview = (FinanceInfoCircelView) findViewById(R.id.circelview);
    }

    @Override
    public void initView() {
        // The three values, 115, 95 and 150, are passed to the view's setters unchanged. How the
        // view scales or limits them depends on FinanceInfoCircelView.
        circelview.setmOnLinePayProgress(115f);
        circelview.setmOffLinePayProgress(95f);
        circelview.setmHengQuanPayProgress(150f);
    }
}
