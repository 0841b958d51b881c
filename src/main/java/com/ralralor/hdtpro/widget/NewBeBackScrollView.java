/*
 * A ScrollView with a rubber-band effect. When it sits at the top or bottom, finger moves shift
 * its first child by a third of each move's distance. The child's resting bounds are saved in
 * normal on the first such move. On ACTION_UP, top and bottom animate back over 200 ms and normal
 * is cleared. This handling runs before ScrollView's own touch handling.
 */
package com.ralralor.hdtpro.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ralralor.hdtpro.util.LogUtil;

public class NewBeBackScrollView extends ScrollView {
    /**
     * The last touch Y, set on ACTION_DOWN and updated on every ACTION_MOVE, so each move is
     * measured from the previous event.
     */
    private float y;
    /**
     * The child's resting bounds. An empty rect means the child has not been shifted.
     */
    private Rect normal = new Rect();
    private static final int size = 3;// 拉伸倍数
    /**
     * Set only in onFinishInflate; while it is null, touches get plain ScrollView behaviour.
     */
    private View inner;

    public NewBeBackScrollView(Context context) {
        super(context);
    }

    public NewBeBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {// xml加载完成
        if (getChildCount() > 0) {
            inner = getChildAt(0);//获得scrollview中的第一个子view
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null)
            return super.onTouchEvent(ev);
        else {
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float preY = y;// 上一次的y坐标
                float nowY = ev.getY();// 时时y坐标
                LogUtil.e("preY:"+preY);
                LogUtil.e("nowY:"+nowY);
                // Integer division by size: with preY 300 and nowY 269 the difference 31 gives 10,
                // so the child moves up 10 px. Moves under 3 px give 0.
                int deltaY = (int) (preY - nowY) / size;// 滑动距离
                LogUtil.e("deltaY:" + deltaY);
                y = nowY;
                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isNeedMove()) {
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                        // The first qualifying move only records the resting bounds; shifting
                        // starts with the next move.
                        return;
                    }
                    // 移动布局
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY, inner.getRight(),
                            inner.getBottom() - deltaY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()) {
                    animation();
                }
                break;
        }
    }

    /**
     * 回缩动画
     */
    public void animation() {
        // 开启移动动画
        ObjectAnimator.ofInt(inner,"top", inner.getTop(),normal.top).setDuration(200).start();
        ObjectAnimator.ofInt(inner,"bottom", inner.getBottom(),normal.bottom).setDuration(200).start();
        // 设置回到正常的布局位置
        normal.setEmpty();

    }

    /**
     * 是否开启动画
     * @return
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 是否需要移动
     * @return
     */
    public boolean isNeedMove() {
        LogUtil.e("innerMeasureHeight:"+inner.getMeasuredHeight());
        LogUtil.e("getHeight:"+getHeight());
        // offset is the largest scroll value. For example, a 1500 px child in a 1000 px view gives
        // 500, so scrollY 0 or 500 counts as an edge. A child shorter than the view gives a
        // negative offset, and then only 0 matches.
        int offset = inner.getMeasuredHeight() - getHeight();
        LogUtil.e("offset:"+offset);
        int scrollY = getScrollY();
        LogUtil.e("scrollY:"+scrollY);
        // 0是顶部，后面那个是底部
        return scrollY == 0 || scrollY == offset;
    }
}
