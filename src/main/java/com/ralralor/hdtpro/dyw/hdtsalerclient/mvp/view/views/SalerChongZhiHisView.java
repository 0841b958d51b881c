/*
 * Connects getSalerChongZhiHisList to callbacks that deliver either a list of SalerChongZhiHisItem
 * or a String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.SalerChongZhiHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface SalerChongZhiHisView extends MvpLceView{
    public void onGetSalerChongZhiHisListSuccess(List<SalerChongZhiHisItem> chongZhiHisItems);
    public void onGetSalerChongZhiHisListError(String error);
    public void getSalerChongZhiHisList();
}
