// Stand-in for the app's modified copy of the handmark pull-to-refresh library, which no registry
// serves: only the members this app calls, written from its calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical frame around a scrollable view T: pulling down at its top (or up at its bottom, where
 * the mode allows) past a threshold calls the refresh listener and keeps the indicator shown until
 * onRefreshComplete. Children given in a layout go into T when T is a plain ViewGroup.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull distances are in pixels; onBackToNormal comes once when the indicator is put away. */
    public interface OnPullRefreshStateListener {
        void onPullDown(int distance);

        void onPullUp(int distance);

        void onBackToNormal();
    }

    private static final int NONE = 0, START = 1, END = 2;

    private final T mRefreshableView;
    private final FrameLayout mContent;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mThreshold;
    private final int mTouchSlop;
    private boolean mBuilt;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullRefreshStateListener mStateListener;

    private float mDownY;
    private int mDragging = NONE;
    private int mPulled = NONE;
    private int mDistance;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The release threshold here is a fixed 64dp, whereas the library decides it from the
        // measured size of its header or footer loading layout.
        mThreshold = (int) (64 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newIndicator(context);
        mFooter = newIndicator(context);
        mContent = new FrameLayout(context);
        mRefreshableView = createRefreshableView(context);
        mContent.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mContent, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mBuilt = true;
    }

    private static TextView newIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF666666);
        return tv;
    }

    /** Makes the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Unlike the library, which passes children straight to the wrapped view when it is a
     * ViewGroup (an AdapterView then throws) and otherwise throws, this stub puts children of an
     * AdapterView, or of a view that is not a ViewGroup, into the surrounding frame.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mBuilt) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            mContent.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullRefreshStateListener(OnPullRefreshStateListener listener) {
        mStateListener = listener;
    }

    /** Puts the indicator away after a refresh (or a pull) and tells the state listener. */
    public void onRefreshComplete() {
        // The library acts here only while a refresh is running and then scrolls the indicator
        // back smoothly; this stub also clears an unfinished pull and removes both indicators at
        // once, with no animation.
        boolean wasShown = mRefreshing || mPulled != NONE;
        mRefreshing = false;
        mPulled = NONE;
        mDragging = NONE;
        mDistance = 0;
        setIndicatorHeight(mHeader, 0);
        setIndicatorHeight(mFooter, 0);
        if (wasShown && mStateListener != null) {
            mStateListener.onBackToNormal();
        }
    }

    private boolean canPull() {
        return isEnabled() && mMode != Mode.DISABLED && !mRefreshing;
    }

    private void checkStartDrag(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mDragging = START;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mDragging = END;
        } else {
            return;
        }
        mDownY = y;
        mPulled = mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    checkStartDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    checkStartDrag(ev.getY());
                }
                if (mDragging != NONE) {
                    pullBy(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != NONE) {
                    release();
                }
                mDragging = NONE;
                return true;
            default:
                return false;
        }
    }

    /** Shows the indicator for a finger movement of dy pixels (half of it, like a spring). */
    private void pullBy(float dy) {
        mDistance = (int) Math.max(0, (mDragging == START ? dy : -dy) / 2);
        boolean ready = mDistance >= mThreshold;
        if (mDragging == START) {
            mHeader.setText(ready ? "松开刷新" : "下拉刷新");
            setIndicatorHeight(mHeader, mDistance);
            if (mStateListener != null) {
                mStateListener.onPullDown(mDistance);
            }
        } else {
            mFooter.setText(ready ? "松开加载更多" : "上拉加载更多");
            setIndicatorHeight(mFooter, mDistance);
            if (mStateListener != null) {
                mStateListener.onPullUp(mDistance);
            }
        }
    }

    private void release() {
        if (mDistance < mThreshold) {
            onRefreshComplete();
            return;
        }
        mRefreshing = true;
        boolean fromStart = mDragging == START;
        TextView indicator = fromStart ? mHeader : mFooter;
        indicator.setText(fromStart ? "正在刷新..." : "正在加载...");
        setIndicatorHeight(indicator, mThreshold);
        mDragging = NONE;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }
}
