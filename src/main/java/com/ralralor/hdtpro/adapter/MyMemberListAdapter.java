/*
 * Binds a list of MemberListItem records to ListView rows, each showing a head image, an optional
 * name, a phone number and a benefit value. getView inflates a row once, caches its child views in
 * a ViewHolder stored as the view tag, and refills them on every call, including for recycled
 * rows. The adapter is also a scroll listener. Every image request carries the context as its
 * Picasso tag, so a fling pauses those loads and going idle resumes them. This only happens if the
 * adapter is passed to the list's setOnScrollListener.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MemberListItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyMemberListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    Context context;
    /**
     * Kept by reference and read on every getCount and getView call, so after changing it the
     * caller must call notifyDataSetChanged.
     */
    List<MemberListItem> memberListData;
    LayoutInflater layoutInflater;

    public MyMemberListAdapter(List<MemberListItem> memberListData, Context context) {
        this.memberListData = memberListData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberListData.size();
    }

    @Override
    public Object getItem(int position) {
        return memberListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the views are looked up once
        // and cached. Otherwise the cached holder is reused without further lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_my_member, null);
            viewHolder = new ViewHolder();
            viewHolder.memberheadpiciv = convertView.findViewById(R.id.memberheadpiciv);
            viewHolder.membernametv = convertView.findViewById(R.id.membernametv);
            viewHolder.memberteltv = convertView.findViewById(R.id.memberteltv);
            viewHolder.shouyivaluetv = convertView.findViewById(R.id.shouyivaluetv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MemberListItem memberListItem = memberListData.get(position);
        // The image path is appended to a fixed host prefix, and the default head drawable covers
        // both loading and failure. The context tag links this request to the pause and resume
        // calls in onScrollStateChanged.
        Picasso.with(context).load("http://img.shop.example" + memberListItem.getTximg())
                .transform(new BitmapTransformation2(context, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .tag(context)
                .into(viewHolder.memberheadpiciv);
        // An empty name or the placeholder literal hides the name view. Visibility is set in both
        // branches because a recycled row may still carry the previous item's state.
        if (TextUtils.isEmpty(memberListItem.getName()) || memberListItem.getName().equals("未修改")) {
            viewHolder.membernametv.setVisibility(View.GONE);
        } else {
            viewHolder.membernametv.setText(memberListItem.getName());
            viewHolder.membernametv.setVisibility(View.VISIBLE);
        }
        viewHolder.memberteltv.setText(memberListItem.getTel());
        viewHolder.shouyivaluetv.setText(memberListItem.getBenefit());
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // SCROLL_STATE_TOUCH_SCROLL matches neither branch, so loads keep whatever paused or
        // resumed state they already had.
        if (scrollState == SCROLL_STATE_IDLE) {
            Picasso.with(context).resumeTag(context);
        }
        if (scrollState == SCROLL_STATE_FLING) {
            Picasso.with(context).pauseTag(context);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    static class ViewHolder {
        private CircleImageView memberheadpiciv;
        private TextView membernametv;
        private TextView memberteltv;
        private TextView shouyivaluetv;
    }
}
