/*
 * Merchant version of the confirm-the-data dialog. The tip data goes into the arguments, and a
 * listener without a deal type is wrapped to fit the consumer listener.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.os.Bundle;

/**
 * The consumer confirm-the-data dialog, for callers that confirm without a deal type.
 */
public class DialogFragmentTipWithDataToEnsure extends com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTipWithDataToEnsure {

    public static DialogFragmentTipWithDataToEnsure getInstance(String tipData) {
        DialogFragmentTipWithDataToEnsure dialogFragment = new DialogFragmentTipWithDataToEnsure();
        Bundle b = new Bundle();
        b.putString(TIP_DATA, tipData);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    /**
     * The wrapper drops the consumer listener's dealType and only forwards the click.
     */
    public void setPositiveBtnClickListner(final PositiveBtnClickListner positiveBtnClickListner) {
        setPositiveBtnClickListner(new com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTipWithDataToEnsure.PositiveBtnClickListner() {
            @Override
            public void onPositionBtnClick(String dealType) {
                positiveBtnClickListner.onPositionBtnClick();
            }
        });
    }

    /**
     * Callback for callers that have no deal type to receive.
     */
    public interface PositiveBtnClickListner {
        void onPositionBtnClick();
    }
}
