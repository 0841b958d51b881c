/*
 * The line is drawn on top of EditText's own drawing, with a light grey paint of 1dp stroke
 * created once in the constructor.
 */
package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 底部画一条横线的输入框
 */
public class LineEditText extends EditText {

    private Paint mLinePaint;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is shifted by the scroll offset, so adding getScrollY and getScrollX keeps
        // the line at the visible bottom while the text scrolls. Subtracting the stroke width
        // lifts the line off the bottom edge.
        float y = getHeight() - mLinePaint.getStrokeWidth() + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mLinePaint);
    }
}
