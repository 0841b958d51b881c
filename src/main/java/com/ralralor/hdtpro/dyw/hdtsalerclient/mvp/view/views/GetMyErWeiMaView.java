/*
 * Reports the result of getMyErWeiMa as a String URL on success or a String message on error.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

/**
 * 类介绍：
 *   获取商家二维码
 */
public interface GetMyErWeiMaView extends MvpLceView{
    public void onGetMyErWeiMaSuccess(String erWeiMaUrl);
    public void onGetMyErWeiMaError(String error);
    public void getMyErWeiMa();
}
