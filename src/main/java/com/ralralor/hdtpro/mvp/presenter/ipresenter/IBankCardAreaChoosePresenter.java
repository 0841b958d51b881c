/*
 * Presenter contract for BankCardAreaChooseView, with one area query that takes a parent id and a
 * level, both as strings.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.BankCardAreaChooseView;

public interface IBankCardAreaChoosePresenter extends MvpPresenter<BankCardAreaChooseView> {

    void getBankCardChooseArea(String parentId,String level);

}
