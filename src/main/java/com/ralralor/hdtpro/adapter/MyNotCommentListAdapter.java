/*
 * Binds MyNotCommentListItem records to ListView rows that show a seller image, a business name
 * and a text view used as a button. Rows are recycled through a ViewHolder kept in the view tag. A
 * click on the button text is forwarded as the row position to an optional
 * OnToCommentTvClickListener supplied by the caller. The callback receives only the position, so
 * the caller resolves the item from the same list it passed in.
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
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyNotCommentListAdapter extends BaseAdapter {
    Context context;
    List<MyNotCommentListItem> commentListData;
    LayoutInflater layoutInflater;
    /**
     * Read at click time rather than bind time, so it can be set before or after the list is
     * shown. Clicks are ignored while it is null.
     */
    OnToCommentTvClickListener toCommentTvClickListener;

    public OnToCommentTvClickListener getToCommentTvClickListener() {
        return toCommentTvClickListener;
    }

    public void setToCommentTvClickListener(OnToCommentTvClickListener toCommentTvClickListener) {
        this.toCommentTvClickListener = toCommentTvClickListener;
    }

    public MyNotCommentListAdapter(List<MyNotCommentListItem> commentListData, Context context) {
        this.commentListData = commentListData;
        this.context = context;
        // The list is kept by reference, so changes to it show only after notifyDataSetChanged.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commentListData.size();
    }

    @Override
    public Object getItem(int position) {
        return commentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_my_not_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.saleriv = convertView.findViewById(R.id.saleriv);
            viewHolder.salernametv = convertView.findViewById(R.id.salernametv);
            viewHolder.tocommenttv = convertView.findViewById(R.id.tocommenttv);
            viewHolder.tocommenttv.setOnClickListener(null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyNotCommentListItem commentListItem = commentListData.get(position);
        // The image path is appended to a fixed host prefix, with the default icon used while
        // loading and on failure. No Picasso tag is set, so nothing pauses these loads during
        // scrolling.
        Picasso.with(context).load("http://img.shop.example" + commentListItem.getIcon())
                .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .into(viewHolder.saleriv);
        viewHolder.salernametv.setText(commentListItem.getBusinessName());
        // A new listener is attached on every bind so that the captured position belongs to the
        // item shown now, not to whichever item first used this recycled row. For example, a row
        // first bound at position 0 and reused for position 7 reports 7.
        viewHolder.tocommenttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toCommentTvClickListener != null) {
                    toCommentTvClickListener.onToCommentTvClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView saleriv;
        private TextView salernametv;
        private TextView tocommenttv;

    }

    /**
     * The position indexes the list as it stood when the row was bound. If that list changes
     * without a refresh, the position can point at a different item.
     */
    public interface OnToCommentTvClickListener {
        void onToCommentTvClick(int position);
    }
}
