package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * View for the recharge account summary; coupon counts arrive as doubles alongside the money
 * amounts.
 */
public interface ChongZhiManageView extends MvpLceView{

    /**
     *
     * @param totalMoney 全部金额
     * @param moeny  独享账户金额
     * @param redPackageMoney 现金红包金额
     * @param xjqCount 现金券数量
     * @param yhqCount  优惠券数量
     */
    public void onGetSalerAccountChongZhiUseInfoSuccess(double totalMoney, double moeny,
                                                        double redPackageMoney, double xjqCount, double yhqCount);
    public void onGetSalerAccountChongZhiUseInfoError(String error);
    public void getSalerAccountChongZhiUseInfo();
}
