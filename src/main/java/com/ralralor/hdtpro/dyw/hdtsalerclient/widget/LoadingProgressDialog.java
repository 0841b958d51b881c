/*
 * Merchant name for the consumer loading dialog; the constructor passes the context and message up
 * unchanged.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.widget;

import android.content.Context;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.widget.LoadingProgressDialog}
 */
public class LoadingProgressDialog extends com.ralralor.hdtpro.widget.LoadingProgressDialog {

    public LoadingProgressDialog(Context context, String msg) {
        super(context, msg);
    }
}
