/*
 * Binds each saved search keyword to the one text view of a shared simple-row layout;
 * JayLvBaseAdapter handles inflation and recycling.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.hdtpro.adapter.jaylv.ViewHolder;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;

import java.util.List;

/**
 * 搜索记录列表: one keyword per row.
 */
public class SearchHisListAdapter extends JayLvBaseAdapter<SearchHisItem> {

    public SearchHisListAdapter(Context context, List<SearchHisItem> list) {
        super(context, list, R.layout.list_item_simple_text);
    }

    @Override
    public void convert(ViewHolder helper, SearchHisItem item) {
        // A null keyword leaves the row blank.
        helper.setText(R.id.itemtexttv, item.getSearchKey());
    }
}
