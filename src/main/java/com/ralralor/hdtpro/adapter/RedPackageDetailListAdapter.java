/*
 * Fills the list of users who grabbed a red packet. Each row shows the grabber's avatar, the
 * amount, a masked user name and the grab time from a RedPackageDetailListItem. Rows are reused
 * through a ViewHolder kept in the view tag, so every field is set again on each getView call. The
 * item's avatar path is appended to a fixed host and loaded by Picasso into a circular image, with
 * BitmapTransformation2 applied and the default head drawable as placeholder.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.RedPackageDetailListItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 红包详情列表适配器
 */
public class RedPackageDetailListAdapter extends BaseAdapter {
    /**
     * Held by reference; the caller owns the list, and getCount and getView read it on every call.
     */
    List<RedPackageDetailListItem> mDetailList;
    Context context;
    LayoutInflater layoutInflater;

    public RedPackageDetailListAdapter(List<RedPackageDetailListItem> mDetailList, Context context) {
        this.mDetailList = mDetailList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views looked up only when no recycled view is
        // offered; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_red_package_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.headiv = (CircleImageView)convertView.findViewById(R.id.headiv);
            viewHolder.rpvaluetv = (TextView)convertView.findViewById(R.id.rpvaluetv);
            viewHolder.grabernametv = (TextView)convertView.findViewById(R.id.grabernametv);
            viewHolder.grabtimetv = (TextView)convertView.findViewById(R.id.grabtimetv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RedPackageDetailListItem redPackageDetailListItem = mDetailList.get(position);
        // Loading into the same headiv replaces any earlier Picasso request for that view, so a
        // recycled row does not end up with the previous item's avatar. The context tag lets this
        // screen's loads be paused or cancelled together.
        Picasso.with(context)
                .load("http://admin.shop.example" + redPackageDetailListItem.getTximg())
                .transform( new BitmapTransformation2( context, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .tag( context)
                .into(viewHolder.headiv);

        // The points value is shown with the yuan suffix appended, so a value of 5 shows as 5元.
        viewHolder.rpvaluetv.setText(String.valueOf(redPackageDetailListItem.getPoints()) + "元");
        // The user name is masked like a phone number, e.g. "13812345678" becomes "138****5678".
        // Names shorter than 7 characters are shown unmasked. Only the characters at positions 3 to 6
        // are masked.
        viewHolder.grabernametv.setText(CommonUtil.maskTel(redPackageDetailListItem.getUserName()));
        // The grab time is shown as received, with no formatting.
        viewHolder.grabtimetv.setText(redPackageDetailListItem.getPointTime());
        return convertView;
    }

    static class ViewHolder {
        private CircleImageView headiv;
        private TextView rpvaluetv;
        private TextView grabernametv;
        private TextView grabtimetv;

    }
}
