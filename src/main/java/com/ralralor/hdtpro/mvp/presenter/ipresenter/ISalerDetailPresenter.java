package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SalerDetailView;

public interface ISalerDetailPresenter extends MvpPresenter<SalerDetailView> {
    void getSalerDetail(String merchantKey,String currentUser);
    /**
     * The caller passes the current collected state in as isArlreadyCollect.
     */
    void collectSaler(String key,String type,boolean isArlreadyCollect);
}
