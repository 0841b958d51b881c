/*
 * Dialog fragment that asks for one line of text and passes it, with the deal type the dialog was
 * created for, to a listener. getInstance stores the deal type in the arguments, onCreate reads it
 * into mDealType, and onCreateDialog uses it to choose the title and hint before building an
 * AlertDialog around the layout_input_et view. The listener is a plain field set by the host and
 * is not saved in the arguments. After the fragment is recreated it is therefore null, and
 * confirmations are then dropped.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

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
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;

public class DialogFragmentTextInput extends DialogFragment {
    /**
     * Bundle key under which getInstance stores the deal type.
     */
    public static final String DEAL_TYPE = "detlType";

    private String mDealType;
    InputDialogPositionBtnClickListener inputDialogPositionBtnClickListener;

    AlertDialog alertDialog;



    public InputDialogPositionBtnClickListener getInputDialogPositionBtnClickListener() {
        return this.inputDialogPositionBtnClickListener;
    }

    public void setInputDialogPositionBtnClickListener(InputDialogPositionBtnClickListener inputDialogPositionBtnClickListener) {
        this.inputDialogPositionBtnClickListener = inputDialogPositionBtnClickListener;
    }


    public interface InputDialogPositionBtnClickListener {
        void onPositionBtnClick(String dealType, String inputText);
    }


    /**
     * Use this factory rather than the constructor, because onCreateDialog calls equals on
     * mDealType, which stays null unless the arguments were supplied.
     */
    public static DialogFragmentTextInput getInstance(String dealType) {
        DialogFragmentTextInput inputDialog = new DialogFragmentTextInput();
        Bundle args = new Bundle();
        args.putString(DEAL_TYPE, dealType);
        inputDialog.setArguments(args);
        return inputDialog;
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mDealType = bundle.getString(DEAL_TYPE);
        }
        // Style 0 and theme 0 select the normal style with the default dialog theme.
        setStyle(0, 0);
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates unchanged; the dialog content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override // android.support.v4.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null;
        String etHint = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View viewInflate = inflater.inflate(R.layout.layout_input_et,null);
        final EditText inputEt = (EditText) viewInflate.findViewById(R.id.inputet);
        // Only the refund-refusal type gets a title and hint; any other type leaves both null, so
        // the dialog shows no title and the field shows no hint.
        if(mDealType.equals("拒绝退款"))
        {
            title = "请输入您拒绝退款的原因";
            etHint = "拒绝退款原因";
        }

            inputEt.setHint(etHint);

        // The four trailing arguments put a spacing of 10 on the left, top, right and bottom of
        // the input layout.
        builder.setTitle(title).setView(viewInflate,10,10,10,10)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    //确定事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // AlertDialog buttons close the dialog on any press, so empty input shows
                        // the toast and the dialog still closes without calling the listener.
                        if (TextUtils.isEmpty(inputEt.getText().toString())) {
                            ToastUtil.showShort(getActivity(), "请输入您拒绝退款的原因");
                        } else {
                            if (inputDialogPositionBtnClickListener != null) {
                                inputDialogPositionBtnClickListener.onPositionBtnClick(mDealType, inputEt.getText().toString());
                            }


                        }
                    }
                })
                .setNegativeButton("取消", null);

        alertDialog = builder.create();
        // The window attributes are changed after create: centred, full width, with an x offset of
        // -2.
        WindowManager.LayoutParams WMLP = alertDialog.getWindow().getAttributes();

        WMLP.gravity = Gravity.CENTER;
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.x = -2;   //x位置
        alertDialog.getWindow().setAttributes(WMLP);
        return alertDialog;
    }
}
