package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.MyConsumeFanXianView;

/**
 * Paged by pageNum and moreCount for one kind.
 */
public interface IMyConsumeFanXianPresenter extends MvpPresenter<MyConsumeFanXianView> {

    void getMyConsumeFanXian(String kind, String pageNum, String moreCount);

}
