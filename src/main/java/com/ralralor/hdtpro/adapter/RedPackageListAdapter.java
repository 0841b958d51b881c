/*
 * Fills the list of red packets, with one row per RedPackageItem showing the sender's avatar, the
 * sender name, the send time and a state badge. getView inflates a row only when no recycled view
 * is offered and keeps its child views in a ViewHolder stored in the tag. Each call then sets the
 * avatar, texts and badge again. The avatar path is appended to a fixed host and loaded by Picasso
 * with BitmapTransformation2 and the large default picture as placeholder. The badge image or its
 * absence is chosen by comparing the item's state text with two fixed strings.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 红包列表适配器
 */
public class RedPackageListAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read the caller's list on every call.
     */
    List<RedPackageItem> mRedPackageList;
    Context context;
    LayoutInflater layoutInflater;

    public RedPackageListAdapter(List<RedPackageItem> mRedPackageList, Context context) {
        this.mRedPackageList = mRedPackageList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRedPackageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRedPackageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root size attributes are not applied from a
            // parent; the ListView gives the row its own layout params.
            convertView = layoutInflater.inflate(R.layout.list_item_red_package, null);

            viewHolder = new ViewHolder();
            viewHolder.rpsenderiv = (CircleImageView) convertView.findViewById(R.id.rpsenderiv);
            viewHolder.sendernametv = (TextView) convertView.findViewById(R.id.sendernametv);
            viewHolder.sendtimetv = (TextView) convertView.findViewById(R.id.sendtimetv);
            viewHolder.redpackagestateiv = (ImageView) convertView.findViewById(R.id.redpackagestateiv);
            viewHolder.hongbaofanweitiptv = (TextView)convertView.findViewById(R.id.hongbaofanweitiptv);
            viewHolder.checkhongbaotiptv = (TextView)convertView.findViewById(R.id.checkhongbaotiptv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RedPackageItem redPackageItem = mRedPackageList.get(position);
        // Loading into the same image view replaces the request made for an earlier item on a
        // recycled row. The context tag groups this screen's loads.
        Picasso.with(context)
                .load("http://admin.shop.example" + redPackageItem.getHeadpic())
                .transform( new BitmapTransformation2( context,R.drawable.default_pic_big))
                .placeholder(R.drawable.default_pic_big)
                .tag( context)
                .into(viewHolder.rpsenderiv);

        viewHolder.sendernametv.setText(redPackageItem.getSenderName());
        viewHolder.sendtimetv.setText(redPackageItem.getPointTime());
        // The state text chooses the badge. The first fixed string shows the grabbed image, the
        // second shows the empty image, and any other state hides the badge with GONE. Every
        // branch sets visibility because a recycled row may still show the badge from an earlier
        // item. getState must not be null, since equals is called on it.
        if (redPackageItem.getState().equals("已抢过")) {
            viewHolder.redpackagestateiv.setVisibility(View.VISIBLE);
            viewHolder.redpackagestateiv.setImageResource(R.drawable.item_packet_grabed);
        } else if (redPackageItem.getState().equals("已抢完")) {
            viewHolder.redpackagestateiv.setVisibility(View.VISIBLE);
            viewHolder.redpackagestateiv.setImageResource(R.drawable.item_packet_empty);
        } else {
            viewHolder.redpackagestateiv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so each inflated row runs findViewById only once.
     */
    static class ViewHolder {
        private CircleImageView rpsenderiv;
        private TextView sendernametv;
        private TextView sendtimetv;
        private ImageView redpackagestateiv;
        private TextView hongbaofanweitiptv;
        private TextView checkhongbaotiptv;
    }
}
