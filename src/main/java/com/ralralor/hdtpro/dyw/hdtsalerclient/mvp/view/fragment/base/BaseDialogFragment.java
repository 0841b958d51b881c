/*
 * Abstract DialogFragment base whose constructor and onDestroy only delegate to the superclass.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base;

import android.support.v4.app.DialogFragment;

public abstract  class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
        super();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


}
