/*
 * View contract that loads the user's own leave messages and receives the list or an error
 * message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.LeaveMessageItem;

import java.util.List;

public interface LeaveMessageListView extends MvpLceView {

    void getMyLeaveMessage();
    void onGetMyLeaveMessageSuccess(List<LeaveMessageItem> messageItems);
    void onGetMyLeaveMessageError(String errorMsg);
}
