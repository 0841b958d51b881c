/*
 * Merchant name for the consumer line edit text. Both constructors pass straight up, the second
 * for inflation from layout XML.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.widget.LineEditText}
 */
public class LineEditText extends com.ralralor.hdtpro.widget.LineEditText {

    public LineEditText(Context context) {
        super(context);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
