/*
 * Confirmation dialog. getInstance stores the message and a deal type in the fragment arguments,
 * onCreate reads them back, and onCreateDialog builds an AlertDialog that shows the message.
 * Pressing confirm hands the deal type to the listener set through the setter; cancel only closes
 * the dialog.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ralralor.hdtpro.R;

/**
 * 请用户核对一段信息（如提现信息）后确认的对话框；确认时把创建时的 dealType 交回。
 */
public class DialogFragmentTipWithDataToEnsure extends DialogFragment {
    /**
     * Argument keys shared by getInstance and onCreate.
     */
    public static final String TIP_DATA = "tipdata";
    public static final String DEAL_TYPE = "dealtype";

    private String mTipData;
    private String mDealType;

    /**
     * 只保存在字段里，页面被系统重建后为空，此时确认只关闭对话框
     */
    PositiveBtnClickListner positiveBtnClickListner;

    public void setPositiveBtnClickListner(PositiveBtnClickListner positiveBtnClickListner) {
        this.positiveBtnClickListner = positiveBtnClickListner;
    }

    public static DialogFragmentTipWithDataToEnsure getInstance(String tipData, String dealType) {
        DialogFragmentTipWithDataToEnsure dialogFragment = new DialogFragmentTipWithDataToEnsure();
        Bundle b = new Bundle();
        b.putString(TIP_DATA, tipData);
        b.putString(DEAL_TYPE, dealType);
        // Values kept in the arguments survive recreation, unlike the listener field.
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Without arguments, both fields stay null.
        if (b != null) {
            mTipData = b.getString(TIP_DATA);
            mDealType = b.getString(DEAL_TYPE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomTheme);
        builder.setTitle("请确认")
                .setMessage(mTipData)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog closes after the click either way; the check only
                        // decides whether the listener is told.
                        if (positiveBtnClickListner != null) {
                            positiveBtnClickListner.onPositionBtnClick(mDealType);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    public interface PositiveBtnClickListner {
        void onPositionBtnClick(String dealType);
    }
}
