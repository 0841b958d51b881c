package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * View for the recharge account summary; all five amounts arrive as doubles.
 */
public interface ChongZhiManageView extends MvpLceView{

    /**
     *
     * @param chongZhiTotal 充值总额
     * @param tuiDanTotal  退单金额
     * @param yunYingTotal 运营费用
     * @param zhuanChuTotal 转出总额
     * @param keTiXianMoney  可提现金额
     */
    public void onGetSalerAccountChongZhiUseInfoSuccess(double chongZhiTotal, double tuiDanTotal,
                                                        double yunYingTotal, double zhuanChuTotal, double keTiXianMoney);
    public void onGetSalerAccountChongZhiUseInfoError(String error);
    public void getSalerAccountChongZhiUseInfo();
}
