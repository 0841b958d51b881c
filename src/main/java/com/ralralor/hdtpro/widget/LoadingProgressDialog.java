/*
 * Builds the whole dialog view in the constructor and then clears the window's own background, so
 * only the rounded card is visible.
 */
package com.ralralor.hdtpro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 圆角深色背景上的进度圈和提示文字, 界面在代码中创建
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context, String msg) {
        super(context);
        // Must come before setContentView, which fixes the window's features; a later call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp of padding around the card. The message sits half of that (10dp) below the spinner.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView msgTv = new TextView(context);
        msgTv.setTextColor(Color.WHITE);
        msgTv.setPadding(0, padding / 2, 0, 0);
        msgTv.setText(msg);
        layout.addView(msgTv);

        setContentView(layout);
        // Without this, the default dialog background frames the card and hides its rounded
        // corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside does not close the dialog. Back still cancels it, because cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }
}
