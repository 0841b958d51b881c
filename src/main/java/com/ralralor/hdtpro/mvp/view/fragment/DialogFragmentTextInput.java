/*
 * Asks the user for a free-text reason in an AlertDialog whose title and hint are picked by the
 * deal-type string given to getInstance. onCreateDialog builds the dialog around an EditText
 * layout. The positive button either shows a prompt toast when the text is empty, or forwards the
 * deal type and the text to the listener. The listener is held in a plain field, not in the
 * arguments, so the caller must set it on each instance.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.util.ToastUtil;

public class DialogFragmentTextInput extends DialogFragment {
    public InputDialogPositionBtnClickListener getInputDialogPositionBtnClickListener() {
        return inputDialogPositionBtnClickListener;
    }

    public void setInputDialogPositionBtnClickListener(InputDialogPositionBtnClickListener inputDialogPositionBtnClickListener) {
        this.inputDialogPositionBtnClickListener = inputDialogPositionBtnClickListener;
    }

    /**
     * When this is null, a non-empty confirm does nothing beyond closing the dialog.
     */
    InputDialogPositionBtnClickListener inputDialogPositionBtnClickListener;

    public static final String DEAL_TYPE = "detlType";
    private String mDealType;

    public static DialogFragmentTextInput getInstance(String argument) {
        DialogFragmentTextInput distributorManageActivity = new DialogFragmentTextInput();
        Bundle b = new Bundle();
        b.putString(DEAL_TYPE, argument);
        distributorManageActivity.setArguments(b);
        return distributorManageActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mDealType = b.getString(DEAL_TYPE);
        }
        // STYLE_NORMAL keeps a title area, which the AlertDialog fills with the title chosen in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The visible content comes from onCreateDialog, so this adds no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    AlertDialog alertDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = null, optiontip = null;
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_input_et, null);
        final EditText inputEt = (EditText) view.findViewById(R.id.inputet);
        // Two deal types, one literal and one action key, map to the same refund title and hint.
        // The order-cancel key gets its own pair.
        if (mDealType.equals("申请退款")) {
            title = "请输入您申请退款的原因";
            optiontip = "申请退款原因...";
        } else if (mDealType.equals("action_market_order_cancel")) {
            title = "请输入您取消订单的原因";
            optiontip = "取消订单原因...";
        } else if (mDealType.equals("action_market_order_apply_tuikuan")) {
            title = "请输入您申请退款的原因";
            optiontip = "申请退款原因...";
        }
        inputEt.setHint(optiontip);
        builder.setTitle(title)
                .setView(view,10,10,10,10)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons close the dialog after their click handler runs. An
                        // empty entry therefore shows the matching prompt toast and the dialog
                        // still closes, so the user has to open it again.
                        if (TextUtils.isEmpty(inputEt.getText().toString())) {
                            if (mDealType.equals("申请退款")) {
                                ToastUtil.showShort(getActivity(), "请输入您申请退款的原因");
                            } else if (mDealType.equals("action_market_order_cancel")) {
                                ToastUtil.showShort(getActivity(), "请输入您取消订单的原因");
                            } else if (mDealType.equals("action_market_order_apply_tuikuan")) {
                                ToastUtil.showShort(getActivity(), "请输入您申请退款的原因");
                            }
                        } else {
                            if (inputDialogPositionBtnClickListener != null) {
                                // The text is read at click time, so the listener gets exactly
                                // what was typed when confirm was pressed.
                                inputDialogPositionBtnClickListener.onPositionBtnClick(mDealType, inputEt.getText().toString());
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null);
        alertDialog = builder.create();
        // The window attributes are changed after create() so the built dialog is centred and
        // stretched to full width.
        WindowManager.LayoutParams WMLP = alertDialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.x = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(WMLP);
        return alertDialog;
    }

    public interface InputDialogPositionBtnClickListener {
        void onPositionBtnClick(String dealType, String content);
    }
}
