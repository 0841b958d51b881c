/*
 * Lists point records, one per MyJiFenItem, through recycled rows whose child views are cached in
 * a tag holder. Each bind shows the point value with a unit suffix, the time, the mark and a
 * numbered label line. The mark decides whether the row is an order record, which shows the goods
 * name and the order number, or a withdrawal. A withdrawal hides the goods name and shows a
 * withdrawal number taken from the same field that holds the goods name on other rows. Styling of
 * parts of the text is delegated to CommonUtil, with colors read through Res.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;

import java.util.List;

public class MyConsumeFanXianListAdapter extends BaseAdapter {

    Context                 context;
    List<MyJiFenItem>       myJiFenData;
    LayoutInflater          layoutInflater;

    public MyConsumeFanXianListAdapter(List<MyJiFenItem> myJiFenData, Context context) {
        this.myJiFenData = myJiFenData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myJiFenData.size();
    }

    @Override
    public Object getItem(int position) {
        return myJiFenData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_xiaofei_fanxian, null);
            viewHolder = new ViewHolder();
            viewHolder.jifenvaluetv = (TextView) convertView.findViewById(R.id.jifenvaluetv);
            viewHolder.goodsnametv = (TextView) convertView.findViewById(R.id.goodsnametv);
            viewHolder.consumetimetv = (TextView) convertView.findViewById(R.id.consumetimetv);
            viewHolder.ordernotv = (TextView) convertView.findViewById(R.id.ordernotv);
            viewHolder.jifenmarktv = (TextView) convertView.findViewById(R.id.jifenmarktv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyJiFenItem jiFenItem = myJiFenData.get(position);
        // For example, 25 points become "25元". The span range 0 to length - 1 then covers "25" and
        // leaves out the last character, the unit.
        String jiFenStr = jiFenItem.getPoints() +"元";
        viewHolder.jifenvaluetv.setText(CommonUtil.getAimTextSizeSpannableStr(jiFenStr, 16, 12, 0, jiFenStr.length() - 1));
        viewHolder.consumetimetv.setText(jiFenItem.getPointTime());
        // getMark must be non-null because equals is called on it. Any mark other than the
        // withdrawal mark is treated as an order record.
        if (!jiFenItem.getMark().equals("消费者积分提现")) {
            String  orderStr = "订单编号:" + jiFenItem.getOrderNo();
            viewHolder.goodsnametv.setText(jiFenItem.getComeFromName());
            // Made visible again because a recycled row may have been a withdrawal row that hid
            // this view.
            viewHolder.goodsnametv.setVisibility(View.VISIBLE);
            viewHolder.jifenmarktv.setText(jiFenItem.getMark());
            // The range 0 to 4 spans the four label characters before the colon. Both labels are
            // five characters long, so the same range fits both branches.
            viewHolder.ordernotv.setText(CommonUtil.getAimTextColorSpannableStr(orderStr, Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, 4));
        } else if (jiFenItem.getMark().equals("消费者积分提现")) {
            // The withdrawal number is read from getComeFromName, the field that holds the goods
            // name on order rows.
            String  orderStr = "提现单号:" + jiFenItem.getComeFromName();
            // INVISIBLE, rather than GONE, keeps the space of the goods name so withdrawal rows
            // lay out like order rows.
            viewHolder.goodsnametv.setVisibility(View.INVISIBLE);
            viewHolder.jifenmarktv.setText(jiFenItem.getMark());
            viewHolder.ordernotv.setText(CommonUtil.getAimTextColorSpannableStr(orderStr, Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, 4));
        }
        return convertView;
    }

    static class ViewHolder{
        private TextView jifenvaluetv;
        private TextView goodsnametv;
        private TextView consumetimetv;
        private TextView ordernotv;
        private TextView jifenmarktv;
    }

}
