/*
 * Binds system announcement items to list rows with a title, description, publish time and an
 * image loaded by Picasso. The constructor measures the screen width and a 150dp height once, and
 * getView resizes every image to that width and height, so all rows share one image size. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SysAnnounceItem;
import com.ralralor.hdtpro.util.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListAdapterForSysAnnounce extends BaseAdapter {
    List<SysAnnounceItem> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Target image size in pixels, fixed at construction, so a later change in screen width does
     * not reach images loaded afterwards.
     */
    int targetWidth;
    int targetHeight;

    public ListAdapterForSysAnnounce(List<SysAnnounceItem> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        WindowManager windowManager= (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        targetWidth=windowManager.getDefaultDisplay().getWidth();
        targetHeight= DensityUtils.dp2px(context,150.0F);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_sys_announce, null);
            viewHolder = new ViewHolder();
            viewHolder.ivAnnounce = (ImageView) convertView.findViewById(R.id.iv_announce);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.tvFbTime = (TextView) convertView.findViewById(R.id.tv_fb_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SysAnnounceItem sysAnnounceItem = mList.get(position);
        viewHolder.tvTitle.setText(sysAnnounceItem.getTitle());
        viewHolder.tvDetail.setText(sysAnnounceItem.getDesc());
        // A null date is still concatenated, showing the text null after the label.
        viewHolder.tvFbTime.setText("发布时间:" + sysAnnounceItem.getFbdate());

        // The image path is appended to a fixed server prefix. The same drawable serves while
        // loading and on error, and resize without a crop mode scales to exactly the stored size,
        // so the source aspect ratio is not kept. Loading into a recycled ImageView replaces the
        // earlier request for that view.
        Picasso.with(mContext).load("http://admin.portal.example/" + sysAnnounceItem.getImgUrl())
                .placeholder(R.drawable.default_pic_trans)
                .error(R.drawable.default_pic_trans)
                .resize(targetWidth,targetHeight)
                .into(viewHolder.ivAnnounce);
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivAnnounce;
        private TextView tvTitle;
        private TextView tvDetail;
        private TextView tvFbTime;
    }
}
