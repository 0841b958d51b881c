/*
 * Stacks two children, the second placed one container height below the first, and moves both
 * together with a shared translationY (mOffset) between 0 and minus the height. Touches are
 * handled in dispatchTouchEvent: once a drag toward the other page starts, the children get a
 * cancel event and the container follows the finger itself. On release, settle animates to one
 * page or the other.
 */
package test;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器（第一个子 View 为上页，第二个为下页）：上页滑到底后继续上拉翻到下页，
 * 下页滑到顶后继续下拉回到上页；松手时拉过四分之一页高就翻页，否则弹回。
 */
public class ScrollViewContainer extends RelativeLayout {
    /**
     * 上页已滑到底，可以上拉出下页
     */
    public static boolean canPullUp;
    /**
     * 下页已滑到顶，可以下拉回上页
     */
    public static boolean canPullDown;
    /**
     * 当前显示的页：0 为上页，1 为下页
     */
    public static int mCurrentViewIndex = 0;

    /**
     * The static fields above are shared by every instance, so two containers on screen at once
     * would read each other's page index.
     */
    private View mTopView, mBottomView;
    private int mViewHeight;
    private float mOffset;
    private float mLastY;
    private boolean isDragging;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTopView = getChildAt(0);
        mBottomView = getChildAt(1);
        // The bottom page starts exactly one container height below the top page, so a translation
        // of minus that height shows it in full.
        mViewHeight = getMeasuredHeight();
        mTopView.layout(0, 0, mTopView.getMeasuredWidth(), mTopView.getMeasuredHeight());
        mBottomView.layout(0, mViewHeight, mBottomView.getMeasuredWidth(), mViewHeight + mBottomView.getMeasuredHeight());
        // Reapplies the current offset so that a new layout keeps the page that was showing.
        applyOffset();
    }

    private void applyOffset() {
        mTopView.setTranslationY(mOffset);
        mBottomView.setTranslationY(mOffset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts not dragging; mLastY then tracks the previous event, so dy
                // below is the move since the last event, not since the down.
                mLastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Checks only the child views themselves, not scrollable views nested inside them,
                // and recomputes on every move.
                canPullUp = !mTopView.canScrollVertically(1);
                canPullDown = !mBottomView.canScrollVertically(-1);
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Example: while the top page shows and cannot scroll further down, an upward move
                // (dy < 0) starts the page drag; moves the other way go to the children as usual.
                if (!isDragging && ((mCurrentViewIndex == 0 && canPullUp && dy < 0)
                        || (mCurrentViewIndex == 1 && canPullDown && dy > 0))) {
                    isDragging = true;
                    // 翻页开始后子 View 不再收到这次手势
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    // Clamps the offset, e.g. with a height of 1000, an offset of -990 and a dy of
                    // -30 give -1000, not -1020.
                    mOffset = Math.max(-mViewHeight, Math.min(0, mOffset + dy));
                    applyOffset();
                    // While dragging, events are consumed and no longer reach the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture settles the same way as a lifted finger, so the pages never stay
            // halfway.
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    settle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void settle() {
        float target;
        if (mCurrentViewIndex == 0) {
            // With a height of 1000, an offset of -300 passes -250 and goes to the bottom page,
            // while -200 springs back to 0.
            target = mOffset < -mViewHeight / 4f ? -mViewHeight : 0;
        } else {
            // With a height of 1000, an offset of -700 has been pulled back more than 250 and
            // returns to the top page, while -800 stays on the bottom page.
            target = mOffset > -mViewHeight * 3 / 4f ? 0 : -mViewHeight;
        }
        // The page index changes as soon as the animation starts, not when it ends.
        mCurrentViewIndex = target == 0 ? 0 : 1;
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value back into mOffset, so a new drag during the
                // animation starts from where the pages are.
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }
}
