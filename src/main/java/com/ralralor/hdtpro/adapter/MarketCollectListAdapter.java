/*
 * Shows each saved favourite as a row with a product image, name and formatted price. Data flows
 * one way, from the list passed to the constructor into the rows. The adapter keeps no selection
 * state and offers no callbacks, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketMyCollectItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketCollectListAdapter extends BaseAdapter {
    List<MarketMyCollectItem> mCollectList;
    Context context;
    LayoutInflater layoutInflater;
    public MarketCollectListAdapter(Context context,List<MarketMyCollectItem> collectList) {
        this.context = context;
        // Held by reference; getCount reads its size on every call, so the owner refreshes the
        // adapter after editing it.
        this.mCollectList = collectList;
        this.layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCollectList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCollectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the three findViewById lookups happen only for new rows; recycled rows
        // read the holder back from the tag.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.list_item_marker_product_list,null);
            viewHolder=new ViewHolder();
            viewHolder.productiv= (RoundImageView) convertView.findViewById(R.id.productiv);
            viewHolder.productinfotv= (TextView) convertView.findViewById(R.id.productinfotv);
            viewHolder.productpricetv= (TextView) convertView.findViewById(R.id.productpricetv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        MarketMyCollectItem collectItem=mCollectList.get(position);
        // Images are handled as in the cart rows: the stored name is appended to a fixed host
        // prefix, resized to 300 by 200 and center-cropped. The request is also tagged with the
        // context, so any pause or resume on that tag covers it too.
        Picasso.with(context).load("http://img.shop.example/"+collectItem.getShowimg()).resize(300,200).centerCrop()
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small).tag(context)
                .into(viewHolder.productiv);
        viewHolder.productinfotv.setText(collectItem.getName());
        // Unlike the cart adapter, the price passes through CommonUtil.formatMoney before the ¥
        // sign is prepended.
        viewHolder.productpricetv.setText("¥"+ CommonUtil.formatMoney(collectItem.getShopprice()));
        return convertView;
    }
    static class ViewHolder{
        private RoundImageView productiv;
        private TextView productinfotv;
        private TextView productpricetv;
    }
}
