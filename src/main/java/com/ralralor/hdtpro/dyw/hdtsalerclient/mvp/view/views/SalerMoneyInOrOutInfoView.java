/*
 * Has a single trigger, getSalerMoneyInOrOutInfo, and four success/error callback pairs. Three
 * deliver lists of YunYingCostHisItem, TuiDanCostHisItem and TiXianListItem, and the
 * YunYingIncomeMoney pair delivers no data.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TiXianListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.TuiDanCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingCostHisItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface SalerMoneyInOrOutInfoView extends MvpLceView{
    public void onGetYunYingHisSuccess(List<YunYingCostHisItem> yunYingCostHisItems);
    public void onGetYunYingHisError(String error);
    public void getSalerMoneyInOrOutInfo();

    void onGetTuiDanHisSuccess(List<TuiDanCostHisItem> tuiDanCostHisItems);
    void onGetTuiDanHisError(String error);


    void onGetTiXianHisSuccess(List<TiXianListItem> tiXianListItems);
    void onGetTiXianHisError(String error);

    /**
     * Unlike the other three success callbacks, this one carries no data, so an implementer
     * receives nothing to display from it.
     */
    void onGetYunYingIncomeMoneySuccess();
    void onGetYunYingIncomeMoneyError(String error);

}
