// Stand-in for the bigkoo Android-PickerView library, which no registry serves: only the members
// this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/** A bottom dialog with a year wheel and a month wheel; 确定 reports the first day of that month. */
public class TimePickerView {

    public enum Type { YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int FIRST_YEAR = 1990, LAST_YEAR = 2100;

    private final Context mContext;
    private String mTitle = "";
    private final Calendar mTime = Calendar.getInstance();
    private boolean mCyclic = true;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;

    /**
     * The type argument is ignored, so this stub always shows a year wheel and a month wheel,
     * while the library chooses which wheels to show from the type it is given.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTime(Date date) {
        mTime.setTime(date != null ? date : new Date());
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final NumberPicker year = wheel(FIRST_YEAR, LAST_YEAR,
                Math.min(LAST_YEAR, Math.max(FIRST_YEAR, mTime.get(Calendar.YEAR))), "年");
        final NumberPicker month = wheel(1, 12, mTime.get(Calendar.MONTH) + 1, "月");

        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = barText("取消");
        TextView title = barText(mTitle);
        title.setGravity(Gravity.CENTER);
        TextView ok = barText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year.getValue(), month.getValue() - 1, 1);
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onTimeSelect(picked.getTime());
                }
            }
        });

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.addView(year, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(month, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.addView(bar);
        panel.addView(wheels);

        dialog.setContentView(panel);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private NumberPicker wheel(int min, int max, int value, final String unit) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return v + unit;
            }
        });
        picker.setWrapSelectorWheel(mCyclic);
        return picker;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        return tv;
    }
}
