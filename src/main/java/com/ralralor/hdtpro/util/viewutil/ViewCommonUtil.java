package com.ralralor.hdtpro.util.viewutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralralor.hdtpro.listener.PoupWindowDismissListener;
import com.ralralor.hdtpro.widget.DoubleStateRelativeLayout;

/**
 * Shows the app's bottom input dialogs and its filter drop-downs.
 */
public class ViewCommonUtil {

    /** Window opacity while a filter drop-down is open. */
    private static final float POPUP_BACKGROUND_ALPHA = 0.7f;

    /**
     * Shows the dialog along the bottom of the screen at full width, with the soft keyboard up for
     * its input field.
     */
    public static void initBottomDialog(FragmentActivity activity, Dialog dialog, View view) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        view.setMinimumWidth(screenWidth);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = screenWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens a filter drop-down under the filter bar and dims the screen behind it. A touch outside
     * closes it; closing it brightens the screen and puts the filter header back to its normal
     * state.
     */
    public static void initPoupWindow(PopupWindow popupWindow, LinearLayout filterBar,
                                      final DoubleStateRelativeLayout chooseLayout, Context context) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        setWindowAlpha(activity, POPUP_BACKGROUND_ALPHA);
        popupWindow.setOnDismissListener(new PoupWindowDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
                chooseLayout.changeToNormalState();
            }
        });
        popupWindow.showAsDropDown(filterBar);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
