package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scroll view type that listener.ScrollViewListener names. The screens' scroll views are the
 * pull-to-refresh library's ObservableScrollView, with that library's listener.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }
}
