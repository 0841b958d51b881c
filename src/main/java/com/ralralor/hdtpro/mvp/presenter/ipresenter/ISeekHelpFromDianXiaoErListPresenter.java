package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.SeekHelpFromDianXiaoErListView;

/**
 * The list request takes pageIndex, pageSize and userId as Strings.
 */
public interface ISeekHelpFromDianXiaoErListPresenter extends MvpPresenter<SeekHelpFromDianXiaoErListView>{
    void getQuesOfDianXiaoErList(String pageIndex,String pageSize,String userId);
}
