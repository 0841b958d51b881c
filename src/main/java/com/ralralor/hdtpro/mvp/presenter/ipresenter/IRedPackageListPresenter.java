package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RedPackageListView;

public interface IRedPackageListPresenter extends MvpPresenter<RedPackageListView> {
    /**
     * isLoadMore is the only boolean. Paging, identity and location arguments are all Strings.
     */
    void getRedPackageList(boolean isLoadMore, String UserName, String orgId, String PageIndex, String Type,
                           String gpsx, String gpsy);

    void grabRedPackage(String Id, String Type);
}
