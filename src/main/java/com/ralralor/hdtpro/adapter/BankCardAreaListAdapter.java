/*
 * Binds each area item's text to the one text view of a shared simple-row layout; JayLvBaseAdapter
 * handles inflation and row recycling.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.hdtpro.adapter.jaylv.ViewHolder;
import com.ralralor.hdtpro.mvp.module.BankCardAreaItem;

import java.util.List;

/**
 * 银行卡开户地区选择列表: one province, city or district name per row.
 */
public class BankCardAreaListAdapter extends JayLvBaseAdapter<BankCardAreaItem> {

    public BankCardAreaListAdapter(List<BankCardAreaItem> list, Context context) {
        super(context, list, R.layout.list_item_simple_text);
    }

    @Override
    public void convert(ViewHolder helper, BankCardAreaItem item) {
        // getMyTexts supplies the row label; a null value leaves the text view empty.
        helper.setText(R.id.itemtexttv, item.getMyTexts());
    }
}
