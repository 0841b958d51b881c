/*
 * View contract for posting a leave message, with success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;

public interface LeaveMessageAddView extends MvpLceView {

    void addLeaveMessage();
    void onAddLeaveMessageSuccess();
    void onAddLeaveMessageError(String errorMsg);

}
