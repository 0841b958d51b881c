/*
 * Lists a product's attributes one per row, showing the group name, attribute name and value from
 * each MarketGoodsDetail.AttrlistEntity. The list is only read: nothing is edited or reported
 * back. Rows are reused through a holder kept in the view tag.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;

import java.util.List;

public class MarketGoodsAttrListAdapter extends BaseAdapter {
    /**
     * Held by reference, and getCount reads its size on each call, so the owner must call
     * notifyDataSetChanged after changing it.
     */
    List<MarketGoodsDetail.AttrlistEntity> attrlistEntityList;
    Context context;
    LayoutInflater layoutInflater;

    public MarketGoodsAttrListAdapter(List<MarketGoodsDetail.AttrlistEntity> attrlistEntityList, Context context) {
        this.attrlistEntityList = attrlistEntityList;
        this.context = context;
        this.layoutInflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return attrlistEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return attrlistEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, which is only meaningful while the list order stays fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // The first use of a row inflates it and caches its three text views; recycled rows read
        // them back from the tag.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.list_item_market_goods_attr,null);
            viewholder=new Viewholder();
            viewholder.attrgroupnametv= (TextView) convertView.findViewById(R.id.attrgroupnametv);
            viewholder.attrnametv= (TextView) convertView.findViewById(R.id.attrnametv);
            viewholder.attrvaluetv= (TextView) convertView.findViewById(R.id.attrvaluetv);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
        // All three texts are set on every bind, so a recycled row never shows values from its
        // earlier position.
        MarketGoodsDetail.AttrlistEntity attrlistEntity=attrlistEntityList.get(position);
            viewholder.attrgroupnametv.setText(attrlistEntity.getAttrgroupname());
            viewholder.attrnametv.setText(attrlistEntity.getAttrname());
            viewholder.attrvaluetv.setText(attrlistEntity.getAttrvalue());
        return convertView;
    }
    static class Viewholder{
        private TextView attrgroupnametv;
        private TextView attrnametv;
        private TextView attrvaluetv;
    }
}
