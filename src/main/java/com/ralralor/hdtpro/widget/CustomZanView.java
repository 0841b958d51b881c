/*
 * A TextView with a single extra method: setAdapter passes this view to the adapter's
 * bindListView, so the adapter can work with it.
 */
package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralralor.hdtpro.adapter.CustomZanViewAdapter;

/**
 * 自定义的 添加赞view
 *
 */
public class CustomZanView extends TextView {
    public CustomZanView(Context context) {
        super(context);
    }

    public CustomZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomZanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(CustomZanViewAdapter adapter) {
        adapter.bindListView(this);
    }
}
