/*
 * Declares the presenter contract for MyHongBaoListView: one paged list request whose arguments
 * are all Strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyHongBaoListView;

public interface IMyHongBaoListPresenter extends MvpPresenter<MyHongBaoListView> {
    void getMyHongBaoList(String pageIndex, String pageSize,String userId);
}
