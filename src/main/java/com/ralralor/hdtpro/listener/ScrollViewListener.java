/*
 * Callback that receives an ObservableScrollView with its new and previous x and y scroll offsets.
 */
package com.ralralor.hdtpro.listener;

import com.ralralor.hdtpro.widget.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
