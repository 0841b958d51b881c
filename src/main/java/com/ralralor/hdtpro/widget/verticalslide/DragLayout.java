package com.ralralor.hdtpro.widget.verticalslide;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size pages stacked vertically (its first and second child). Dragging up on the first
 * page once its content can scroll no further slides the second page in; dragging down on the
 * second page once its content is at its top slides back. Each time the second page is reached,
 * the ShowNextPageNotifier is told.
 */
public class DragLayout extends ViewGroup {

    /** A drag further than this part of the height, or a fling, switches the page. */
    private static final int SWITCH_PART = 6;
    private static final int FLING_VELOCITY = 600;

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private View frontView;
    private View behindView;
    /** Top of the first page: 0 while it shows, minus the height while the second page shows. */
    private int mFrontTop;
    private float mDownX;
    private float mDownY;
    private boolean mAllowDrag;
    private ShowNextPageNotifier nextPageListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frontView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (frontView == null || behindView == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        if (mFrontTop != 0 && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // A new layout while the second page shows keeps it showing at the new height.
            mFrontTop = -height;
        }
        frontView.layout(0, mFrontTop, width, mFrontTop + height);
        behindView.layout(0, mFrontTop + height, width, mFrontTop + 2 * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (frontView == null || behindView == null) {
            return false;
        }
        updateAllowDrag(ev);
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frontView == null || behindView == null) {
            return false;
        }
        updateAllowDrag(event);
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * A vertical move may take the pages only towards the other page, and only when the content of
     * the page shown can scroll no further that way.
     */
    private void updateAllowDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mAllowDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (frontView.getTop() == 0) {
                        mAllowDrag = dy < 0 && !canScroll(frontView, 1);
                    } else if (behindView.getTop() == 0) {
                        mAllowDrag = dy > 0 && !canScroll(behindView, -1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mAllowDrag && (child == frontView || child == behindView);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == frontView) {
                return Math.max(-height, Math.min(0, top));
            }
            return Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == frontView) {
                behindView.offsetTopAndBottom(dy);
            } else {
                frontView.offsetTopAndBottom(dy);
            }
            mFrontTop = frontView.getTop();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            int finalTop;
            boolean toSecond;
            if (releasedChild == frontView) {
                toSecond = yvel < -FLING_VELOCITY || frontView.getTop() < -height / SWITCH_PART;
                finalTop = toSecond ? -height : 0;
            } else {
                toSecond = !(yvel > FLING_VELOCITY || behindView.getTop() > height / SWITCH_PART);
                finalTop = toSecond ? 0 : height;
            }
            if (mDragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
            if (toSecond && releasedChild == frontView && nextPageListener != null) {
                nextPageListener.onDragNext();
            }
        }
    }

    /**
     * Told each time the user drags on to the second page.
     */
    public interface ShowNextPageNotifier {
        void onDragNext();
    }
}
