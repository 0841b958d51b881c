package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.HongBaoListItem;

import java.util.List;

public interface MyHongBaoListView extends MvpLceView {



    void getMyHongBaoList();

    /**
     * Count and money come as Strings ahead of the list, and the empty case has its own callback.
     */
    void onGetMyHongBaoSuccess(String hongBaoNum, String allMoney, List<HongBaoListItem> hongBaoListItemList);

    void onGetMyHongBaoError(String errorMessage);

    void onGetMyHongBaoEmpty();
}
