/*
 * Links getYunYingShouRuList to callbacks that deliver either a list of YunYingShouRuItem or a
 * String error message.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views;

import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.YunYingShouRuItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.lce.MvpLceView;

import java.util.List;

public interface YunYingShouRuListView extends MvpLceView{
    public void onGetYunYingShouRuListSuccess(List<YunYingShouRuItem> yunYingShouRuItems);
    public void onGetYunYingShouRuListError(String error);
    public void getYunYingShouRuList();
}
