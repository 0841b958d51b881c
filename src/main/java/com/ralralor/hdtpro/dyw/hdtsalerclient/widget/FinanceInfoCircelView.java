/*
 * Draws a ring made of three coloured arcs for online, offline and 横泉 payment shares. The
 * constructors read colours, sweeps and ring width from XML attributes and then create the one
 * Paint that every draw reuses. The three setters change a sweep at runtime and call invalidate so
 * the ring is redrawn. onDraw fits a square in the view, then draws the arcs end to end clockwise
 * from the 3 o'clock position, each starting where the previous one stopped. The progress values
 * are used directly as sweep angles in degrees, so a closed ring needs them to add up to 360.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;

public class FinanceInfoCircelView extends View {
    private int mHengQuanPayColor;//横泉支付颜色
    /**
     * onDraw treats this as degrees, not as a fraction, and the same holds for the other two
     * progress fields.
     */
    private float mHengQuanPayProgress;//横泉支付比例
    private int mOffLinePayColor;//线下支付颜色
    private float mOffLinePayProgress;//线下支付比例
    private int mOnLinePayColor;//线上支付颜色
    private float mOnLinePayProgress;//线上支付比例
    private int mCircleWidth;//圆环width


    Paint mPaint;//画笔

    public void setmOnLinePayProgress(float mOnLinePayProgress) {
        this.mOnLinePayProgress = mOnLinePayProgress;
        invalidate();
    }

    public void setmOffLinePayProgress(float mOffLinePayProgress) {
        this.mOffLinePayProgress = mOffLinePayProgress;
        invalidate();
    }

    public void setmHengQuanPayProgress(float mHengQuanPayProgress) {
        this.mHengQuanPayProgress = mHengQuanPayProgress;
        invalidate();
    }

    public FinanceInfoCircelView(Context context) {
        this(context, null);
    }

    public FinanceInfoCircelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinanceInfoCircelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, context);
        init();//初始化画笔
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FinanceInfoCircelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs, context);
        init();//初始化画笔
    }

    public void initAttr(AttributeSet attrs, Context context) {
        //obtainStyledAttributes 按照顺序，获取到类型参数
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FinanceInfoCircelView);
        // Only attributes actually set in the XML are visited, so a field whose attribute is
        // absent keeps its Java default of 0, which means a transparent colour, a zero sweep or a
        // zero width.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            // TypedArray 得到一个类型数组 也就是我们之前在 attrs 中定义的
            //getIndex得到属性在属性数组中的下标坐标
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // The ring width default is 20dp converted to pixels, e.g. 60 px at density 3.
                case R.styleable.FinanceInfoCircelView_ficCircleWidth: // 圆环width
                    //getDimension 获取属性值。因为是以像素的形式存取的。 所以返回是一个float
                    mCircleWidth = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.FinanceInfoCircelView_ficHengQuanPayColor: // 横泉支付颜色
                    mHengQuanPayColor = typedArray.getColor(attr, context.getResources().getColor(R.color.hengquanpaytagcolor));
                    break;
                case R.styleable.FinanceInfoCircelView_ficHengQuanPayProgress: // 横泉支付比例
                    mHengQuanPayProgress = typedArray.getFloat(attr, 0f);
                    break;
                case R.styleable.FinanceInfoCircelView_ficOffLinePayColor: // 线下支付颜色
                    mOffLinePayColor = typedArray.getColor(attr, context.getResources().getColor(R.color.offlinepaytagcolor));
                    break;
                case R.styleable.FinanceInfoCircelView_ficOffLinePayProgress: // 线下支付比例
                    mOffLinePayProgress = typedArray.getFloat(attr, 0f);
                    break;
                case R.styleable.FinanceInfoCircelView_ficOnLinePayColor: // 线上支付颜色
                    mOnLinePayColor = typedArray.getColor(attr, context.getResources().getColor(R.color.onlinepaytagcolor));
                    break;
                case R.styleable.FinanceInfoCircelView_ficOnLinePayProgress: // 线上支付比例
                    mOnLinePayProgress = typedArray.getFloat(attr, 0f);
                    break;
            }
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        typedArray.recycle();
    }

    private void init() {
        mPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizing is left entirely to View's default; no size is derived from the ring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        LogUtil.e("halfHeight:", "" + getHeight() / 2);
        LogUtil.e("halfWidth:", "" + getWidth() / 2);

        int middleXY; //判断这个圆的半径
        // Both branches build the same rectangle from middleXY: a square of side 2*middleXY,
        // centred horizontally and starting half a stroke from the top, so the stroke, which is
        // centred on the path, just reaches the edge. For example, width 400, height 300 and ring
        // 20 give middleXY 140 and a rect from (60,10) to (340,290).
        RectF rectF;
        int halfWidth = getWidth() / 2;
        // The radius is half the smaller side. Half the stroke is also
        // subtracted, e.g. height 300 and ring width 20 give 140.
        if (getWidth() / 2 <= getHeight() / 2) {
            middleXY = getWidth() / 2 - mCircleWidth / 2;
            rectF = new RectF(halfWidth - middleXY, mCircleWidth / 2, halfWidth + middleXY, middleXY + middleXY + mCircleWidth / 2);
        } else {
            middleXY = getHeight() / 2 - mCircleWidth / 2;
            rectF = new RectF(halfWidth - middleXY, mCircleWidth / 2, halfWidth + middleXY, middleXY + middleXY + mCircleWidth / 2);
        }

        // STROKE with useCenter false makes each arc a segment of the ring instead of a pie slice;
        // style, width and colour are set again on every draw because the Paint is shared.
        mPaint.setStyle(Paint.Style.STROKE);
        /** 设置画笔的消除锯齿效果 */
        mPaint.setAntiAlias(true);
        /** 设置画笔的线宽 */
        mPaint.setStrokeWidth(mCircleWidth);
        /** 设置画笔颜色 */
        mPaint.setColor(mOnLinePayColor);
        /** 绘制线上支付各占比 */
        canvas.drawArc(rectF, 0, mOnLinePayProgress, false, mPaint);

        mPaint.setColor(mOffLinePayColor);
        // Starts where the online arc ended; for example, online 120 and offline 90 draw offline
        // from 120° to 210°, and the 横泉 arc below then starts at 210°.
        canvas.drawArc(rectF, mOnLinePayProgress, mOffLinePayProgress, false, mPaint);

        mPaint.setColor(mHengQuanPayColor);
        canvas.drawArc(rectF, mOnLinePayProgress + mOffLinePayProgress, mHengQuanPayProgress, false, mPaint);
    }
}
