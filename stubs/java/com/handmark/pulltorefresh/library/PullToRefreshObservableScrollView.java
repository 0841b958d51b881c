// Stand-in for the app's modified copy of the handmark pull-to-refresh library, which no registry
// serves: only the members this app calls, written from its calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/** Pull-to-refresh around an ObservableScrollView; the layout's child goes into it. */
public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshObservableScrollView(Context context) {
        super(context);
    }

    public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return PullToRefreshScrollView.atBottom(getRefreshableView());
    }
}
