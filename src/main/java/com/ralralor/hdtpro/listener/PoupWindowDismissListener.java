/*
 * Dismiss handler for a PopupWindow whose onDismiss does nothing.
 */
package com.ralralor.hdtpro.listener;

import android.widget.PopupWindow;

public class PoupWindowDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {

    }
}
