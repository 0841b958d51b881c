/*
 * Declares one paged request for WenDaCardListView, filtered by wenDaCardKind, with all values
 * passed as Strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardListView;

public interface IWenDaCardListPresenter extends MvpPresenter<WenDaCardListView> {
    void getWenDaCardList(String wenDaCardKind,String pageIndex,String pageSize);
}
