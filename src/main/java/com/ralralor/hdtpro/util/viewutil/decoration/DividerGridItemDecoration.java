/*
 * Adds dividers to a RecyclerView grid. getItemOffsets reserves mDividerSize pixels to the right
 * of and below each cell, and onDraw paints grey rectangles into that space for each attached
 * child. The package's other grid decorations call the static helpers spanCountOf and isLastRow,
 * so changing either one changes those decorations as well.
 */
package com.ralralor.hdtpro.util.viewutil.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grey lines between the cells of a grid: one to the right of every cell but the last of a row,
 * and one under every cell but those of the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        // About 1dp, rounded. Math.max keeps it at one pixel on screens whose density rounds to 0.
        mDividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    static int spanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, which makes every
        // cell the last of its row.
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    static boolean isLastRow(int position, int spanCount, int itemCount) {
        // Gives the position that starts the last row. For 10 items in 3 columns that is 9 - 9 % 3
        // = 9, so only position 9 is in the last row. For 9 items it is 8 - 8 % 3 = 6.
        int lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount;
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children without an adapter position, such as ones being removed, get no offsets here
        // and no lines in onDraw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCountOf(parent);
        int itemCount = state.getItemCount();
        // The row test uses the position only: a cell whose position + 1 is a multiple of
        // spanCount ends its row.
        int right = (position + 1) % spanCount == 0 ? 0 : mDividerSize;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mDividerSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCountOf(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if ((position + 1) % spanCount != 0) {
                // The vertical line runs mDividerSize past the cell's bottom so that it also fills
                // the corner where the right gap and the bottom gap meet.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize,
                        child.getBottom() + mDividerSize, mPaint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + mDividerSize, mPaint);
            }
        }
    }
}
