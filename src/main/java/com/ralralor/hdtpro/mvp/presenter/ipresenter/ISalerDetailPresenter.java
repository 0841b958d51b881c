package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SalerDetailView;

public interface ISalerDetailPresenter extends MvpPresenter<SalerDetailView> {
    void getSalerDetail(String merchantKey,String currentUser);
    /**
     * isAddCollect is true to add the saler to the collection and false to remove it.
     */
    void collectSaler(String userId,String businessId,boolean isAddCollect);
}
