// Stand-in for the app's modified copy of the handmark pull-to-refresh library, which no registry
// serves: only the members this app calls, written from its calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The list carries one header row ahead of the data, so item
 * click positions are one past the data index.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView lv = new ListView(context);
        FrameLayout headerRow = new FrameLayout(context);
        headerRow.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        lv.addHeaderView(headerRow, null, false);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty() || lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty()) {
            return true;
        }
        int last = lv.getLastVisiblePosition();
        if (lv.getChildCount() == 0 || last < lv.getCount() - 1) {
            return false;
        }
        View lastChild = lv.getChildAt(last - lv.getFirstVisiblePosition());
        return lastChild.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * The given view is moved into this frame, over the list's place, and shown instead of the
     * list while the adapter is empty; pulling works on it too.
     */
    public void setEmptyView(View emptyView) {
        ListView lv = getRefreshableView();
        if (emptyView.getParent() != lv.getParent()) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        lv.setEmptyView(emptyView);
    }
}
