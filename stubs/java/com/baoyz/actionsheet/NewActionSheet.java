// Stand-in for the baoyz ActionSheet library (the app's NewActionSheet), which no registry serves:
// only the members this app calls.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen: one per choice, then a cancel button. A choice
 * is reported with its index in setOtherButtonTitles, then the sheet closes; onDismiss tells
 * whether it closed without a choice.
 */
public class NewActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(NewActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(NewActionSheet actionSheet, int index);
    }

    /**
     * The context is ignored in this stub; the library's builder keeps it and uses it to create
     * the sheet.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * These settings live only in fields, not in fragment arguments. A sheet that the system
     * recreates after a configuration change therefore comes back with the defaults and no
     * listener, whereas the library stores its titles and flags in the arguments.
     */
    private String mCancelTitle = "取消";
    private String[] mOtherTitles = new String[0];
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    private boolean mCancelled = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFEEEEEE);
        for (int i = 0; i < mOtherTitles.length; i++) {
            final int index = i;
            addButton(panel, mOtherTitles[i], 0xFF1E88E5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancelled = false;
                    if (mListener != null) {
                        mListener.onOtherButtonClick(NewActionSheet.this, index);
                    }
                    dismiss();
                }
            });
        }
        addButton(panel, mCancelTitle, 0xFFE53935).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static Button addButton(LinearLayout panel, String title, int textColor) {
        Button button = new Button(panel.getContext());
        button.setText(title);
        button.setTextColor(textColor);
        panel.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancelled);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final NewActionSheet mSheet = new NewActionSheet();

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mSheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mSheet.mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mSheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public NewActionSheet show() {
            mSheet.show(mFragmentManager, "actionSheet");
            return mSheet;
        }
    }
}
