/*
 * Pairs modifyPass with a success callback that carries no data and a String error callback.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

public interface ModifyPassView extends MvpLceView{
    //modifyPass
    void onModifyPassSuccess();
    void onModifyPassError(String error);
    void modifyPass();

}
