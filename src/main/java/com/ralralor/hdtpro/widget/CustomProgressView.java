/*
 * Animates without an animator or any stored state. Each onDraw works out the arc's angle from the
 * uptime clock and, while the view is shown, asks for the next frame. The ring and the arc share
 * one square oval, inset by half the stroke width.
 */
package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "loading more" spinner of the list footers: a grey ring with a turning orange arc, which
 * turns while the view is shown.
 */
public class CustomProgressView extends View {

    private static final int DEFAULT_SIZE_DP = 24;
    private static final long TURN_MILLIS = 1000;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        float stroke = 3 * mDensity;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0xFFDDDDDD);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFFFF6600);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 24dp square; resolveSize keeps it within the parent's limits.
        int size = (int) (DEFAULT_SIZE_DP * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Takes the largest centred square and insets it by half the stroke, so the stroke's outer
        // edge touches the view's bounds. For example, a 72x72 view with a 9px stroke gives an
        // oval from 4.5 to 67.5.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mOval, mRingPaint);
        // Makes one full turn per TURN_MILLIS. At an uptime of 12250 ms the clock is 250 ms into a
        // turn, so the arc starts at 90 degrees.
        float start = 360f * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
        // Draws a quarter circle. drawArc measures angles clockwise from the 3 o'clock position.
        canvas.drawArc(mOval, start, 90, false, mArcPaint);
        // While the view or an ancestor is hidden, frames stop. The next draw, such as when the
        // view is shown again, restarts them.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
