/*
 * Merchant confirm dialog: builds the consumer dialog, then replaces its message according to the
 * deal type stored in the arguments.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;

/**
 * The consumer confirm dialog, with the messages for the merchant's deal types ("确认支付",
 * "同意退款"). The listener type, AlertDialogPositionBtnClickListener, is the consumer one.
 */
public class DialogFragmentTip extends com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip {

    /**
     * The deal type is stored in the arguments, so it survives the fragment being recreated.
     */
    public static DialogFragmentTip getInstance(String dealType) {
        DialogFragmentTip dialogFragmentTip = new DialogFragmentTip();
        Bundle b = new Bundle();
        b.putString(DEAL_TYPE, dealType);
        dialogFragmentTip.setArguments(b);
        return dialogFragmentTip;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the superclass to build an AlertDialog.
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        String dealType = getArguments().getString(DEAL_TYPE);
        // The constant goes first in equals so a null deal type is tolerated; any other type keeps
        // the superclass message.
        if (Config.ENSURE_PAY_STR.equals(dealType)) {
            dialog.setMessage(Config.TIP_ENSURE_PAY_MONEY);
        } else if (Config.SUBMIT_TUIKUAN_STR.equals(dealType)) {
            dialog.setMessage(Config.TIP_SUBMIT_TUIKUAN);
        }
        return dialog;
    }
}
