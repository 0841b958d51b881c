package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.HongBaoListItem;

import java.util.List;

public interface MyHongBaoListView extends MvpLceView {



    void getMyHongBaoList();

    /**
     * Money and count come as Strings ahead of the list, and the empty case has its own callback.
     */
    void onGetMyHongBaoSuccess(String totalMoney, String totalCount, List<HongBaoListItem> hongBaoLists);

    void onGetMyHongBaoError(String errorMessage);

    void onGetMyHongBaoEmpty();
}
