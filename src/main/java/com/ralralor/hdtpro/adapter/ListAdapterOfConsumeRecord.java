/*
 * Shows consumption records as list rows with total price, order state, business name, trade time
 * and an order number line whose label and value are coloured differently. getView reuses rows
 * through a ViewHolder and builds a new SpannableString with two colour spans for the order line
 * on every bind.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ConsumeRecordItem;
import com.ralralor.hdtpro.util.Res;

import java.util.List;

/**
 * 消费记录适配器
 */
public class ListAdapterOfConsumeRecord extends  BaseAdapter {
    List<ConsumeRecordItem> mConsumeRecordList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public ListAdapterOfConsumeRecord(List<ConsumeRecordItem> list, Context context) {
        mConsumeRecordList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mConsumeRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConsumeRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_consume_record, null);
            viewHolder = new ViewHolder();
            viewHolder.consumecosttv = (TextView) convertView.findViewById(R.id.consumecosttv);
            viewHolder.consumestatuetv = (TextView) convertView.findViewById(R.id.consumestatuetv);
            viewHolder.goodsnametv = (TextView) convertView.findViewById(R.id.goodsnametv);
            viewHolder.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            viewHolder.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsumeRecordItem consumeRecordItem = mConsumeRecordList.get(position);
        // String.valueOf prints the price just as its type converts to text, with no rounding or
        // padding, before the yuan suffix.
        viewHolder.consumecosttv.setText(String.valueOf(consumeRecordItem.getTradTotalPrice()) + "元");
        viewHolder.consumestatuetv.setText(consumeRecordItem.getOrderState());
        viewHolder.goodsnametv.setText(consumeRecordItem.getBusinessName());
        viewHolder.consumetimetv.setText(consumeRecordItem.getTradeTime());

        // The label prefix is five characters, four Chinese characters plus a colon, so the value
        // starts at index 5. For order number 12345 the text has length 10: the blue span covers
        // indexes 0 to 3, the colon at index 4 gets neither span, and the gray span covers 5 to 9.
        SpannableString ss = new SpannableString("订单编号:" + consumeRecordItem.getOrderNo());
        ForegroundColorSpan blueSp = new ForegroundColorSpan(Res.getColor(R.color.color_main_color));
        ForegroundColorSpan graySp = new ForegroundColorSpan(Res.getColor(R.color.gray));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges outside that span.
        ss.setSpan(blueSp, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(graySp, 5, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.ordernotv.setText(ss);
        return convertView;
    }

    /**
     * Holds the five TextViews looked up once per inflated row.
     */
    static class ViewHolder {
        private TextView consumecosttv;
        private TextView consumetimetv;
        private TextView consumestatuetv;
        private TextView ordernotv;
        private TextView goodsnametv;
    }
}
