/*
 * Draws a ring with a title centred inside it. initAttrs reads the XML attributes, and init then
 * measures the title into mTitleBounds. That rectangle drives both onMeasure and onDraw: the
 * desired width and height are each padding plus text width plus half the ring width. onDraw
 * reuses one Paint, first in stroke style for the ring and then in fill style for the text, and
 * ellipsizes text wider than the view.
 */
package com.ralralor.hdtpro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.util.LogUtil;

public class CircleInnerTextView extends View
{
    /**
     * 绘制文字居中的矩形
     */
    Rect rect;
    /**
     * View宽度
     */
    int mWidth;
    /**
     * View高度
     */
    int mHeight;
    /**
     * 画笔 文字和外环的画笔
     */
    Paint mPaint;
    /**
     * 文字
     */
    private String mTitle = "";
    /**
     * 文字的大小
     */
    private int mTitleTextSize;
    /**
     * 文字的颜色
     */
    private int mTitleTextColor;
    /**
     * 文字的宽度
     */
    private int mTitleEms;
    /**
     * 外环的颜色
     */
    private int mCircleColor;
    /**
     * 外环的宽度
     */
    private int mCircleWidth;
    /**
     * 在mPaint中的文本测量出文本所占的区域
     */
    Rect mTitleBounds;

    public CircleInnerTextView(Context context)
    {
        this(context,null);
    }

    public CircleInnerTextView(Context context,AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    public CircleInnerTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleInnerTextView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        init();
    }

    private static final  int DEFAULT_TITLE_EMS = 0;
    /**
     * 读取自定义属性
     */
    private void initAttrs(AttributeSet attributeSet){
       // getIndexCount and getIndex visit only the attributes actually set, in whatever order the
       // array holds them.
       TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,R.styleable.CircleInnerTextView);
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; i++) {
            int atrr = typedArray.getIndex(i);
            switch (atrr){
                // An attribute missing from XML leaves its field at 0, and mTitle at "".
                case R.styleable.CircleInnerTextView_innerTitle:
                    mTitle = typedArray.getString(atrr);
                    break;
                case R.styleable.CircleInnerTextView_innerTextWidthEms:
                    mTitleEms =typedArray.getInt(atrr,DEFAULT_TITLE_EMS);
                    break;
                case R.styleable.CircleInnerTextView_innerTextColor:
                    mTitleTextColor = typedArray.getColor(atrr,getResources().getColor(R.color.color_main_color));
                    break;
                case R.styleable.CircleInnerTextView_outerCircleColor:
                    mCircleColor =  typedArray.getColor(atrr,getResources().getColor(R.color.color_main_color));
                    break;
                case R.styleable.CircleInnerTextView_outerCircleWidth:
                    // The fallbacks here are 10dp for the ring width and 16sp for the text size,
                    // both converted to pixels with the display metrics.
                    mCircleWidth =  typedArray.getDimensionPixelSize(atrr,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CircleInnerTextView_innerTextSize:
                    mTitleTextSize = typedArray.getDimensionPixelSize(atrr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
                    break;
            }
        }

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle();
    }

    /**
     * Runs from the constructors and from the title and text size setters. Each call builds a
     * fresh Paint with only the text size set; onDraw sets colour and style itself.
     */
    private void init(){
        rect=new Rect();
        mPaint = new Paint();
        mTitleBounds = new Rect();
        mPaint.setTextSize(mTitleTextSize);
        // With ems 0 the whole title is measured. Without the title attribute mTitle stays "".
        if(mTitleEms == 0){
            mPaint.getTextBounds(mTitle, 0, mTitle.length(), mTitleBounds);
        }else{
            // 如果设置了文本应该占的Eim
            if(mTitle.length()<mTitleEms){
                // Each loop pass wraps the whole current string in one non-breaking space on each
                // side. For example, title "ab" with ems 6 gives (6-2)/2 = 2 passes, so the length
                // becomes 6. With ems 5 there is 1 pass and the length becomes 4.
                int addHalfLength = (mTitleEms - mTitle.length())/2;

                for (int i = 0; i < addHalfLength; i++) {
                    mTitle = "\u00A0" +mTitle + "\u00A0";
                }
            }
            // Only the first mTitleEms characters are measured. For example, "abcdefgh" with ems 4
            // gets the bounds of "abcd", while the full title is still what gets drawn.
            mPaint.getTextBounds(mTitle, 0, Math.min(mTitleEms, mTitle.length()), mTitleBounds);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // mWidth is kept for onDraw, which uses it as the ellipsize width.
        this.mWidth = width;
        this.mHeight = height;

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec)
    {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY)
        {
            result = size;
        }
        else
        {
            // Desired width is padding plus text width plus half the ring stroke, e.g. 0 + 80 +
            // 20/2 = 90. In UNSPECIFIED mode the desired width is used as is.
            int desireWidth = getPaddingLeft() + getPaddingRight() + mTitleBounds.width() + mCircleWidth/2;
            result = desireWidth;
            if (mode == MeasureSpec.AT_MOST)
            {
                desireWidth = Math.min(desireWidth, size);
                result = desireWidth;
                LogUtil.e(
                        "width:"
                                + result);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec)
    {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (mode == MeasureSpec.EXACTLY)
        {
            result = size;
        }
        else
        {
            if (mode == MeasureSpec.AT_MOST)
            {
                // The height is also based on the text width, so in AT_MOST and UNSPECIFIED modes
                // the desired box is square and fits the circle.
                int desireHeight = getPaddingBottom() + getPaddingTop() + mTitleBounds.width() + mCircleWidth/2;
                result = Math.min(desireHeight, size);
                LogUtil.e(
                        "height:"
                                + result);
            }
            else
            {
                result = getPaddingBottom() + getPaddingTop() + mTitleBounds.width() + mCircleWidth/2;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        //绘制文字颜色和外环颜色
        LogUtil.e("getWidth:" + getWidth());
        // One value, derived from the width alone, serves as both the x and y centre.
        int center = getWidth()/2;
        //外环半径，宽度的区别
        int radius = center-mCircleWidth/2;
        //外环画笔
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mCircleColor);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(center,center,radius,mPaint);

        mPaint.setColor(mTitleTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Text wider than the view is ellipsized to the measured width minus padding. The x offset
        // uses the width of the shortened text.
        if (mTitleBounds.width() >getWidth()) {
            TextPaint paint = new TextPaint(mPaint);
         String msg   = TextUtils.ellipsize(mTitle, paint, mWidth- getPaddingLeft() - getPaddingRight(),
                    TextUtils.TruncateAt.END).toString();
            // The baseline is placed half the text height below the centre, which centres the text
            // vertically.
            canvas.drawText(msg,
                    center - paint.measureText(msg) / 2
                    ,   mTitleBounds.height()/2 + center, paint);
       }
        else
       {
                // The x offset is the centre minus half the measured title width.
                canvas.drawText(mTitle,
                        center - mTitleBounds.width() *1.0f / 2
                        ,   mTitleBounds.height()/2 + center, mPaint);
            }
    }


    /**
     * 用于最外部调用
     * */
    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
        init();
        // mTitleBounds is measured again by init. The other setters only show on the next
        // redraw.
        postInvalidate();
    }

    public int getmTitleTextSize() {
        return mTitleTextSize;
    }

    public void setmTitleTextSize(int mTitleTextSize) {
        this.mTitleTextSize = mTitleTextSize;
        // mTitleBounds is measured again with the new size. No layout or redraw is requested here.
        init();
    }

    public int getmTitleTextColor() {
        return mTitleTextColor;
    }

    public void setmTitleTextColor(int mTitleTextColor) {
        this.mTitleTextColor = mTitleTextColor;
    }

    public int getmTitleEms() {
        return mTitleEms;
    }

    public void setmTitleEms(int mTitleEms) {
        // Only stored here. The padding and measuring for ems happen the next time init runs,
        // through setmTitle or setmTitleTextSize.
        this.mTitleEms = mTitleEms;
    }

    public int getmCircleColor() {
        return mCircleColor;
    }

    public void setmCircleColor(int mCircleColor) {
        this.mCircleColor = mCircleColor;
    }

    public int getmCircleWidth() {
        return mCircleWidth;
    }

    public void setmCircleWidth(int mCircleWidth) {
        // Read by measureWidth, measureHeight and onDraw. No new layout is requested here.
        this.mCircleWidth = mCircleWidth;
    }
}
