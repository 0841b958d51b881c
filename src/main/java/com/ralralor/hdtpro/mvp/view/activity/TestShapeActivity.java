/*
 * Shows the activity_circle_inner_text_view layout and does nothing else: no fields, listeners or
 * data loading.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralralor.hdtpro.R;

public class TestShapeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_inner_text_view);
    }
}
