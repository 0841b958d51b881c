package com.ralralor.hdtpro.util.viewutil.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grey lines only inside a grid, with the columns kept the same width: the gap between two columns
 * is shared out over both cells and filled by the line. Lines also separate the rows;
 * the outer edges get none.
 */
public class DividerGridItemCenterDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerSize;

    public DividerGridItemCenterDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        mDividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = DividerGridItemDecoration.spanCountOf(parent);
        int column = position % spanCount;
        // Each cell gives up the same room in all, e.g. 2 columns: 0 + d/2 and d/2 + 0.
        int left = column * mDividerSize / spanCount;
        int right = mDividerSize - (column + 1) * mDividerSize / spanCount;
        int bottom = DividerGridItemDecoration.isLastRow(position, spanCount, state.getItemCount()) ? 0 : mDividerSize;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = DividerGridItemDecoration.spanCountOf(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The gap between two columns is d wide and starts at the cell's right edge.
            boolean lastColumn = (position + 1) % spanCount == 0 || position + 1 == itemCount;
            if (!lastColumn) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize, child.getBottom(), mPaint);
            }
            if (!DividerGridItemDecoration.isLastRow(position, spanCount, itemCount)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (lastColumn ? 0 : mDividerSize),
                        child.getBottom() + mDividerSize, mPaint);
            }
        }
    }
}
