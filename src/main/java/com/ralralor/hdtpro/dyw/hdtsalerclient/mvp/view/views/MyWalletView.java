/*
 * Links getMyMoneyTongJi to callbacks that deliver either a single MyMoneyTongJiItem on success or
 * a String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MyMoneyTongJiItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *
 * 1.我的钱包统计接口：getMyMoneyTongJi 获取钱包相关统计数据
 */

public interface MyWalletView extends MvpLceView{
    public void onGetMyMoneyTongJiSuccess(MyMoneyTongJiItem myMoneyTongJiItem);
    public void onGetMyMoneyTongJiError(String error);
    public void getMyMoneyTongJi();
}
