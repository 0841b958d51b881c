/*
 * Binds each receive-address area's name to the one text view of a shared simple-row layout;
 * JayLvBaseAdapter handles inflation and recycling.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.hdtpro.adapter.jaylv.ViewHolder;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;

import java.util.List;

/**
 * 收货地址的省、市、区县选择列表: one area name per row.
 */
public class ReceiveAddressAreaListAdapter extends JayLvBaseAdapter<ReceiveAddressAreaItem> {

    public ReceiveAddressAreaListAdapter(List<ReceiveAddressAreaItem> list, Context context) {
        super(context, list, R.layout.list_item_simple_text);
    }

    @Override
    public void convert(ViewHolder helper, ReceiveAddressAreaItem item) {
        // getName supplies the label; a null name leaves the row blank.
        helper.setText(R.id.itemtexttv, item.getName());
    }
}
