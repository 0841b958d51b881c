/*
 * Opens two screens in one call and then closes itself, leaving ActivityTestTuiSongShow on top
 * with ActivityTestMain under it in the back stack.
 */
package com.ralralor.hdtpro;

import android.content.Intent;
import android.os.Bundle;

import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

public class ActivityEmpty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent toMain = new Intent(this, ActivityTestMain.class);
        Intent toTuiSongShow = new Intent(this, ActivityTestTuiSongShow.class);
        Intent[] allIntent = { toMain, toTuiSongShow };
        // The last intent in the array is the one shown; earlier intents sit beneath it, so Back
        // from the push screen returns to the main screen.
        startActivities(allIntent);
        finish();
    }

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
