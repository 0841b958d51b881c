/*
 * Links getMyConsumerList to a success callback that receives a list of MemberItem and an error
 * callback that receives a String.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface ConsumerListView extends MvpLceView{


    public void onGetMyConsumerListSuccess(List<MemberItem> items);
    public void onGetMyConsumerListError(String error);
    public void getMyConsumerList();



}
