/*
 * Shows a layout whose container reacts to taps with a short toast, as a check that the whole
 * layout area receives clicks.
 */
package com.ralralor.hdtpro;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.ToastUtil;

public class ActivityForIconBackGround extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foricon_backgroud);
        // The cast assumes the view with id testlayout in activity_foricon_backgroud is a
        // LinearLayout.
        LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.testlayout);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is used rather than the activity for the toast.
                ToastUtil.showShort(getApplicationContext(),"layoutcilck");
            }
        });
    }

    /**
     * The three lifecycle hooks are left empty and onCreate does not call them; setup happens
     * directly in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {

    }
}
