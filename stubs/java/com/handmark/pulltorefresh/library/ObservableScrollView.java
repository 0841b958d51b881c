// Stand-in for the app's modified copy of the handmark pull-to-refresh library, which no registry
// serves: only the members this app calls, written from its calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.listener.ScrollViewListener;

/** A ScrollView that reports each scroll change to its listener. */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
