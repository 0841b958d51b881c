package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.SalerItem;

public interface SalerDetailView extends MvpLceView {

    void getSalerDetail();

    void onGetSalerDetailSuccess(SalerItem salerItem);

    void onGetSalerDetailError(String errorMessage);

    void collectSaler();


    /**
     * The success callback carries isAdd, the flag sent with the request, so it tells an added
     * collect from a removed one.
     */
    void onCollectSalerSuccess(String tip, boolean isAdd);

    void onCollectSalerError(String errorMessage);
}
