/*
 * Declares getMyMemberList, whose success hands over a list of MemberListItem and whose error
 * hands over a message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.MemberListItem;

import java.util.List;

public interface MyMemberListView extends MvpLceView {

    void getMyMemberList();

    void onGetMyMemberListSuccess(List<MemberListItem> memberList);

    void onGetMyMemberListError(String errorMessage);
}
