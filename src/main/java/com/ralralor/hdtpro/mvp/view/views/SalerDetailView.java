package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SalerItem;

public interface SalerDetailView extends MvpLceView {

    void getSalerDetail();

    void onGetSalerDetailSuccess(SalerItem salerItem);

    void onGetSalerDetailError(String errorMessage);

    void collectSaler();


    /**
     * The success callback still carries isCollectSuccess, so read the flag rather than assume the
     * collect took effect.
     */
    void onCollectSalerSuccess(String message, boolean isCollectSuccess);

    void onCollectSalerError(String errorMessage);
}
