/*
 * Merchant name for the consumer clearable edit text. Both constructors pass straight up, the
 * second for inflation from layout XML.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.widget.ClearEditText}
 */
public class ClearEditText extends com.ralralor.hdtpro.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
