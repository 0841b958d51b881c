// Stand-in for the QR scanner library's camera screen (a device the app can't have here): instead
// of decoding a camera picture it takes the code's text, typed in or given as the intent extra
// "erweimascanresult", and returns it the way the scanner does.
package com.dyw.myerweimalib.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** 确定 finishes with result code 2049 and the text in the String extra "erweimascanresult". */
public class CaptureActivity extends Activity {

    static final int RESULT_SCANNED = 2049;
    static final String EXTRA_RESULT = "erweimascanresult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("二维码内容");
        text.setText(getIntent().getStringExtra(EXTRA_RESULT));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_SCANNED, new Intent().putExtra(EXTRA_RESULT, text.getText().toString()));
                finish();
            }
        });
        root.addView(text);
        root.addView(ok);
        setContentView(root);
    }
}
