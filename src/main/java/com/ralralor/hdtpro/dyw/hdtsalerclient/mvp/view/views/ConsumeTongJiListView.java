/*
 * Pairs getConsumerConsumeSituList with callbacks that deliver either a list of MemberConsumeInfo
 * on success or a String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberConsumeInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface ConsumeTongJiListView extends MvpLceView{


    public void onGetConsumerConsumeSituListSuccess(List<MemberConsumeInfo> items);
    public void onGetConsumerConsumeSituListError(String error);
    public void getConsumerConsumeSituList();



}
