/*
 * Draws LETTERS in equal-height slots down the view and maps a touch's y to a slot index. choose
 * holds the touched slot, or -1 for none. It picks the highlighted letter in onDraw and stops
 * repeat callbacks while the finger stays in one slot, so the listener is called each time the
 * finger enters a new slot.
 */
package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the right of the contact list: A to Z and #. Touching or sliding over it
 * reports the letter under the finger, and the letter being touched is drawn highlighted.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is being touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 letters gets an equal share of the height.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFFF6600 : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // The baseline goes at the slot's middle plus half the text size, which roughly
            // centres the glyph. For example, a 540px view has 20px slots, so with 24px text the
            // first baseline is at (20 + 24) / 2 = 22.
            float y = singleHeight * i + (singleHeight + paint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finds the slot under the finger. For example, y 105 in a 540px view gives 105 / 540 * 27
        // = 5.25, which is F. Indexes outside the array, from a finger past either end, are
        // ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without calling the listener.
                choose = -1;
                invalidate();
                break;
            default:
                // Only a change of slot calls the listener, so sliding within one letter reports
                // it once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so that the view goes on receiving the
        // moves that follow.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
