package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RedPackageListView;

public interface IRedPackageListPresenter extends MvpPresenter<RedPackageListView> {
    /**
     * IsQuanGuo is the only boolean. Paging, identity and location arguments are all Strings.
     */
    void getRedPackageList(boolean IsQuanGuo, String PageIndex, String PageSize, String Range, String City,
                           String BaiduPostion, String UserID);

    void grabRedPackage(String redPackageId, String userId);
}
