/*
 * View contract for consume records, splitting the outcome into items, an empty result or an error
 * message.
 */
package com.ralralor.hdtpro.mvp.view.views;

import com.ralralor.hdtpro.mvp.base.lce.MvpLceView;
import com.ralralor.hdtpro.mvp.module.ConsumeRecordItem;

import java.util.List;

public interface ConsumeRecordListView extends MvpLceView {

    void getConsumeRecord();
    void onGetConsumeRecordSuccess(List<ConsumeRecordItem> recordItems);
    void onGetConsumeRecordEmpty();
    void onGetConsumeRecordError(String errorMsg);
}
