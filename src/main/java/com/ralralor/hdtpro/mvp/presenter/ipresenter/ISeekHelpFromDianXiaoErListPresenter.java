package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErListView;

/**
 * The list request uses the shared Type, Year and pageIndex String parameters.
 */
public interface ISeekHelpFromDianXiaoErListPresenter extends MvpPresenter<SeekHelpFromDianXiaoErListView>{
    void getQuesOfDianXiaoErList(String Type,String Year,String pageIndex);
}
