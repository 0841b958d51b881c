package com.ralralor.hdtpro.util.viewutil.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even white space (5dp) between the cells of the mall's picture grids, with the columns kept the
 * same width and no space at the outer edges.
 */
public class ZhuanTiGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public ZhuanTiGridDecoration(Context context) {
        mSpace = Math.round(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = DividerGridItemDecoration.spanCountOf(parent);
        int column = position % spanCount;
        int left = column * mSpace / spanCount;
        int right = mSpace - (column + 1) * mSpace / spanCount;
        int top = position < spanCount ? 0 : mSpace;
        outRect.set(left, top, right, 0);
    }
}
