/*
 * Welcome screen whose text view, when tapped, opens ActivityTestMain with ActivityTestTuiSongShow
 * stacked on top of it. Unlike ActivityEmpty, it stays open under them, so each tap pushes another
 * pair of screens.
 */
package com.ralralor.hdtpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

public class ActivityWelcomeTest extends BaseActivity {

    private TextView tvToView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_welcome);
        // initData is not called, but it is empty. assignView must run before initView, because
        // initView uses tvToView.
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        tvToView = (TextView)findViewById(R.id.tv_to_view);
    }

    @Override
    public void initView() {
        tvToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toMain = new Intent(ActivityWelcomeTest.this, ActivityTestMain.class);
                Intent toTuiSongShow = new Intent(ActivityWelcomeTest.this, ActivityTestTuiSongShow.class);
                // The last intent is the one shown; ActivityTestMain is placed under it, so Back
                // returns to the main screen and then to this one.
                Intent[] allIntent = { toMain, toTuiSongShow };
                startActivities(allIntent);
            }
        });
    }
}
