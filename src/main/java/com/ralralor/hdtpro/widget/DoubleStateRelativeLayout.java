/*
 * A clickable RelativeLayout around an inflated TextView that switches between a normal state and
 * a changed state on each click. The current state is kept in the view's tag. Each state sets its
 * own text colour and puts its own drawable on the side chosen by mDrawable_Position. The
 * attributes are read before inflation so that the text, padding and drawables can be applied
 * right away. After each switch, the click handler reports the view id and the new state to an
 * optional OnLayoutClickListener.
 */
package com.ralralor.hdtpro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;

public class DoubleStateRelativeLayout extends RelativeLayout {


    //图片的位置
    public static final int POSITION_TOP = 0;//上
    public static final int POSITION_BOTTOM = 1;//底部
    public static final int POSITION_LEFT = 2;//左边
    public static final int POSITION_RIGHT = 3;//右边

    //切换状态
    public static final int TAG_NORMAL = 0;//普通状态
    public static final int TAG_CHANGE = 1;//切换状态

    protected int mNormalTextColor = DEFAULT_TEXT_COLOR;//普通状态下字体颜色
    protected int mChangeTextColor = DEFAULT_TEXT_COLOR;//切换状态下字体颜色
    protected Drawable mNormalDrawable = null;    //普通状态下的Drawable
    protected Drawable mChangeDrawable = null;  //切换状态下的Drawable
    protected String mTextStr = "";    //字符串消息

    private static final String DEFAULT_TEXT_STR = "";
    private static final int DEFAULT_DRAWABLE_PADDING_TEXT = 0;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;

    private int mDrawable_Padding_Text = DEFAULT_DRAWABLE_PADDING_TEXT; //图标和文本的间隙
    /**
     * Must be one of the POSITION_ constants. Any other value takes the default branches, so the
     * drawables are left unchanged.
     */
    private int mDrawable_Position = POSITION_TOP;  //图标的位置 左右上下

    private int mInnerTextPaddingTop = 0;
    private int mInnerTextPaddingBottom = 0;

    /**
     * Replaced in obtainStyledAttributes by the XML value or by the default selector drawable.
     */
    private int mOutLayoutBackgroundId = 0;


    Context mContext; //上下文信息
    TextView mDoubelStateTv; //自定义的tv 显示文字 图片的tv
    private ChooseLayoutClickListener mChooseLayoutClickListener;

    /**
     * 按钮的 点击事件
     */
    private OnLayoutClickListener mOnLayoutClickListener;

    /**
     * There is no Context-only constructor, so an AttributeSet must always be passed.
     */
    public DoubleStateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DoubleStateRelativeLayout(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleStateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * What every constructor does after its super call.
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read before the TextView is set up, because every step that follows
        // uses the fields they fill.
        mContext = context;

        //获取自定义属性
        obtainStyledAttributes(attrs);

        //实例化布局
        View view = LayoutInflater.from(context).inflate(R.layout.difstate_textview, this);
        mDoubelStateTv = (TextView) view.findViewById(R.id.difftv);
        mDoubelStateTv.setText(mTextStr);
        // Only the vertical padding comes from attributes; the left and right padding are set to
        // 0.
        mDoubelStateTv.setPadding(0, mInnerTextPaddingTop, 0, mInnerTextPaddingBottom);
        mDoubelStateTv.setCompoundDrawablePadding(mDrawable_Padding_Text);

        //默认状态
        changeToNormalState();

        //设置点击时背景

        setBackgroundResource(mOutLayoutBackgroundId);

        //设置tag
        setTag(TAG_NORMAL);
        mChooseLayoutClickListener = new ChooseLayoutClickListener();
        // A later setOnClickListener call would replace this toggle. Outside code should register
        // through setmOnLayoutClickListener instead.
        setOnClickListener(mChooseLayoutClickListener);
    }

    public void setmOnLayoutClickListener(OnLayoutClickListener mOnLayoutClickListener) {
        // May be null; the click handler checks for null before each call.
        this.mOnLayoutClickListener = mOnLayoutClickListener;
    }

    /**
     * 获取自定义属性
     *
     * @param attrs
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DoubleStateRelativeLayout);
        mNormalTextColor = a.getColor(R.styleable.DoubleStateRelativeLayout_stateTextColor, DEFAULT_TEXT_COLOR);
        mChangeTextColor = a.getColor(R.styleable.DoubleStateRelativeLayout_stateTextColorClicked, DEFAULT_TEXT_COLOR);
        // TypedArray.getString returns null when the attribute is absent, which replaces the ""
        // default.
        mTextStr = a.getString(R.styleable.DoubleStateRelativeLayout_stateText);
        mNormalDrawable = a.getDrawable(R.styleable.DoubleStateRelativeLayout_stateTextDrawable);
        mChangeDrawable = a.getDrawable(R.styleable.DoubleStateRelativeLayout_stateTextDrawableClicked);
        // Read in pixels; the default of 0 applies when the attribute is absent.
        mDrawable_Padding_Text = a.getLayoutDimension(R.styleable.DoubleStateRelativeLayout_stateTextDrawablePadding, DEFAULT_DRAWABLE_PADDING_TEXT);
        mDrawable_Position = a.getInt(R.styleable.DoubleStateRelativeLayout_stateTextDrawablePosition, POSITION_TOP);
        mInnerTextPaddingTop = a.getLayoutDimension(R.styleable.DoubleStateRelativeLayout_stateTextPaddingAbove, 0);
        mInnerTextPaddingBottom = a.getLayoutDimension(R.styleable.DoubleStateRelativeLayout_stateTextPaddingBelow, 0);
        // If no background is given, selector_back_white_gray is used.
        mOutLayoutBackgroundId = a.getResourceId(R.styleable.DoubleStateRelativeLayout_stateBackground, R.drawable.selector_back_white_gray);
        a.recycle();
    }

    public void setText(String string) {
        // Changes only the label text; the state, colour and drawables stay as they are.
        mDoubelStateTv.setText(string);
    }

    /**
     * 切换到默认状态，tag=0代表按钮默认状态
     */
    public void changeToNormalState() {
        setTag(TAG_NORMAL);

        // setCompoundDrawablesWithIntrinsicBounds draws the drawable at its intrinsic size and
        // clears the other three sides. A null drawable leaves no icon at all.
        switch (mDrawable_Position) {
            case POSITION_TOP:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, mNormalDrawable, null, null);
                break;
            case POSITION_BOTTOM:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mNormalDrawable);
                break;
            case POSITION_LEFT:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(mNormalDrawable, null, null, null);
                break;
            case POSITION_RIGHT:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mNormalDrawable, null);
                break;
            default:
                break;
        }

        mDoubelStateTv.setTextColor(mNormalTextColor);
    }

    /**
     * 点击显示 点击状态
     */
    public void changeToClickState() {
        // Sets the tag to the same kind of value that the click handler reads back.
        setTag(TAG_CHANGE);
        switch (mDrawable_Position) {
            case POSITION_TOP:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, mChangeDrawable, null, null);
                break;
            case POSITION_BOTTOM:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mChangeDrawable);
                break;
            case POSITION_LEFT:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(mChangeDrawable, null, null, null);
                break;
            case POSITION_RIGHT:
                mDoubelStateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mChangeDrawable, null);
                break;
            default:
                break;
        }
        mDoubelStateTv.setTextColor(mChangeTextColor);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setInnerText(String innerText) {
        mDoubelStateTv.setText(innerText);
    }

    class ChooseLayoutClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // TAG_NORMAL=0代表按钮默认状态;TAG_CHANGE=1代表按钮点击状态
            int chooseTag = (int) v.getTag();
            if (chooseTag == TAG_NORMAL) {
                changeToClickState();
                if (mOnLayoutClickListener != null) {
                    // The status passed is the state just entered; pos is always 0 here.
                    mOnLayoutClickListener.OnLayoutClick(v.getId(), TAG_CHANGE, 0);
                }
            } else {
                changeToNormalState();
                if (mOnLayoutClickListener != null) {
                    mOnLayoutClickListener.OnLayoutClick(v.getId(), TAG_NORMAL, 0);
                }
            }
        }

    }

    /**
     * Receives the view id, the new TAG_ state, and a position that this class always sends as 0.
     */
    public interface OnLayoutClickListener {
        public void OnLayoutClick(int clickId, int status, int pos);
    }
}
