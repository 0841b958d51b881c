/*
 * A ScrollView that, while scrolled to the top, follows a downward drag by giving itself a top
 * margin of 70% of the drag distance. It resets that margin to zero on release or cancel. The
 * ACTION_DOWN Y is kept in a field for the later move events. Its layout params are cast to
 * LinearLayout.LayoutParams, so the parent must be a LinearLayout.
 */
package com.ralralor.hdtpro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 自定义scrollview,到达边界滑动，会回弹
 */
public class BeBackScrollview extends ScrollView {
	Context context;

	public BeBackScrollview(Context context) {
		this(context, null);
	}

	public BeBackScrollview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Y of the last ACTION_DOWN; each ACTION_MOVE measures its drag from here.
	 */
	float mStartY;
	/**
	 * Minimum drag in pixels, from this context's ViewConfiguration, before the margin starts to
	 * change.
	 */
	int mSysTouchSlop;

	public BeBackScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mSysTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BeBackScrollview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		mSysTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ScrollView handles the event first, so normal scrolling still runs and getScrollY below
		// already reflects it.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float startX = event.getX();
			mStartY = event.getY();
			Log.e("motionevent", "down");
			Log.e("startX+startY", startX + " " + mStartY);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Log.e("motionevent", "move");
			float moveingY = event.getY();
			// Only a downward drag of more than the system touch slop, while scrolled to the top,
			// moves the view; other drags leave the margin untouched.
			if (getScrollY() == 0 && moveingY - mStartY > mSysTouchSlop) {
				Log.e("startY:", mStartY + "");
				Log.e("moveingY:", moveingY + "");
				Log.e("moveingY-startY:", (moveingY - mStartY) + "");
				Log.e("layoutMoveDis", (int) ((moveingY - mStartY) * 0.7) + "");
				// Worked example: a down at Y=100 and a move at Y=200 give a drag of 100, which
				// becomes a top margin of 70 px.
				LinearLayout.LayoutParams thisLayoutLP = (LinearLayout.LayoutParams) getLayoutParams();
				thisLayoutLP.setMargins(0, (int) ((moveingY - mStartY) * 0.7),
						0, 0);
				setLayoutParams(thisLayoutLP);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.e("motionevent", "up");
			// Clearing the margin snaps the view back at once, with no animation.
			LinearLayout.LayoutParams thisLayoutLP = (LinearLayout.LayoutParams) getLayoutParams();
			thisLayoutLP.setMargins(0, 0, 0, 0);
			setLayoutParams(thisLayoutLP);
		}
		// Every event is reported as consumed, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}

}
