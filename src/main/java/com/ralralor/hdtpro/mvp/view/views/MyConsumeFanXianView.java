/*
 * Declares getMyConsumeFanXian, answered by a totalPoint String plus a MyJiFenItem list, an error
 * message, or a separate empty callback.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;

import java.util.List;

public interface MyConsumeFanXianView extends MvpLceView {

    void getMyConsumeFanXian();

    void onMyConsumeFanXianSuccess(String totalPoint,List<MyJiFenItem> jifenListData);

    void onMyConsumeFanXianError(String errorMessage);

    void onMyConsumeFanXianEmpty();
}
