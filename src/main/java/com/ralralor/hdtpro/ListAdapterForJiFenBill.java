/*
 * Feeds a list view with points-bill rows built from MyJiFenItem entries, reusing row views
 * through a ViewHolder. Each row shows the amount with a size span, the time, the type and a
 * remark. Only the consumer points type shows an order line. That line holds a withdrawal number
 * for withdrawals, or an order number with the source name added to the type for other entries.
 */
package com.ralralor.hdtpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.mvp.module.MyJiFenItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;

import java.util.List;

public class ListAdapterForJiFenBill extends BaseAdapter {

    /**
     * The list is kept by reference, so getCount and getView read its current contents.
     */
    List<MyJiFenItem> myJiFenData;
    Context context;
    LayoutInflater layoutInflater;

    public ListAdapterForJiFenBill(List<MyJiFenItem> myJiFenData, Context context){
        this.myJiFenData = myJiFenData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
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
        // The position itself serves as the id, so ids are not stable if the list changes order.
        return position;
    }

    /**
     * Caches the five text views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        private TextView jifenvaluetv;
        private TextView goodsnametv;
        private TextView consumetimetv;
        private TextView ordernotv;
        private TextView jifenmarktv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            // Inflated without a parent, and the holder is stored as the view's tag for reuse.
            convertView = layoutInflater.inflate(R.layout.list_item_myjifen, null);
            viewHolder = new ViewHolder();
            viewHolder.jifenvaluetv = (TextView)convertView.findViewById(R.id.jifenvaluetv);
            viewHolder.goodsnametv = (TextView)convertView.findViewById(R.id.goodsnametv);
            viewHolder.consumetimetv = (TextView)convertView.findViewById(R.id.consumetimetv);
            viewHolder.ordernotv = (TextView)convertView.findViewById(R.id.ordernotv);
            viewHolder.jifenmarktv = (TextView)convertView.findViewById(R.id.jifenmarktv);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        MyJiFenItem jiFenItem = myJiFenData.get(position);
        // For 50 points the text is "50元", and the span bounds passed are 0 and 2, the index of
        // the trailing 元.
        String jiFenStr = jiFenItem.getPoints()+"元";
        viewHolder.jifenvaluetv.setText(CommonUtil.getAimTextSizeSpannableStr(jiFenStr,16,
                12,0,jiFenStr.length()-1));
        viewHolder.consumetimetv.setText(jiFenItem.getPointTime());
        // setText resets the type text on each bind, so the append below does not pile up on
        // recycled rows.
        viewHolder.goodsnametv.setText(jiFenItem.getPointType());
        viewHolder.jifenmarktv.setText(jiFenItem.getMark());
        // Recycled rows may have the order line hidden, so it must be made visible again here.
        if(jiFenItem.getPointType().equals("消费者积分")) {
            viewHolder.ordernotv.setVisibility(View.VISIBLE);
            if(jiFenItem.isTiXian()){
                String orderStr = "提现单号:"+jiFenItem.getComeFromName();
                // The label prefix is five characters, and bounds 0 and 4 pass the first two
                // colors over its start.
                viewHolder.ordernotv.setText(CommonUtil.getAimTextColorSpannableStr(orderStr,
                        Res.getColor(R.color.color_main_color),Res.getColor(R.color.gray) ,0,4));
            }
            else {
                // Text is added to the type just set, for example "消费者积分-" followed by the source
                // name.
                viewHolder.goodsnametv.append("-" + jiFenItem.getComeFromName());
                String orderStr = "订单编号:" + jiFenItem.getOrderNo();
                viewHolder.ordernotv.setText(CommonUtil.getAimTextColorSpannableStr(orderStr,
                        Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, 4));
            }
        }
        else{
            // Other point types hide the order line entirely, so it takes no space in the row.
            viewHolder.ordernotv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
