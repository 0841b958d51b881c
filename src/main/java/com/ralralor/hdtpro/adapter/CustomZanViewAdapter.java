package com.ralralor.hdtpro.adapter;

import com.ralralor.hdtpro.mvp.module.ShuoShuoZanItem;
import com.ralralor.hdtpro.widget.CustomZanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a CustomZanView with the names of the people who liked a 说说, e.g. "♥ 张三，李四".
 */
public class CustomZanViewAdapter {
    private CustomZanView mZanView;
    private List<ShuoShuoZanItem> mDatas = new ArrayList<>();

    public void setDatas(List<ShuoShuoZanItem> datas) {
        mDatas = datas == null ? new ArrayList<ShuoShuoZanItem>() : datas;
    }

    public void bindListView(CustomZanView zanView) {
        mZanView = zanView;
        notifyDataSetChanged();
    }

    /**
     * Writes the current names into the bound view; does nothing before a view is bound.
     */
    public void notifyDataSetChanged() {
        if (mZanView == null) {
            return;
        }
        StringBuilder zanInfoBuilder = new StringBuilder("♥ ");
        for (int i = 0; i < mDatas.size(); i++) {
            if (i > 0) {
                zanInfoBuilder.append("，");
            }
            zanInfoBuilder.append(mDatas.get(i).getUserName());
        }
        mZanView.setText(zanInfoBuilder.toString());
    }
}
