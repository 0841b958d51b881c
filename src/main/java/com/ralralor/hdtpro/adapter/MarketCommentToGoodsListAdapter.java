/*
 * Builds one row per user comment on a product: avatar, masked nickname, star rating, review time,
 * optional text and an optional grid of attached pictures. For pictures it creates a nested
 * MarketCommentPicGvAdapter and passes down the click listener set here. Taps on any comment's
 * thumbnails therefore reach one handler along with that comment's URL list. The text and picture
 * areas are hidden when empty so recycled rows do not keep another comment's content.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketUserCommentToGoodsItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MarketCommentToGoodsListAdapter extends BaseAdapter {
    List<MarketUserCommentToGoodsItem> mCommentList;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Passed to every per-row picture adapter created after it is set; rows already bound keep the
     * listener they received.
     */
    MarketCommentPicGvAdapter.GridPicClickListener picClickListener;

    public void setPicClickListener(MarketCommentPicGvAdapter.GridPicClickListener mPicClickListener) {
        this.picClickListener = mPicClickListener;
    }

    public MarketCommentToGoodsListAdapter(List<MarketUserCommentToGoodsItem> mCommentList, Context mContext) {
        this.mCommentList = mCommentList;
        this.context = mContext;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public MarketUserCommentToGoodsItem getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.recycle_item_user_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.userheadiv = (CircleImageView) convertView.findViewById(R.id.userheadiv);
            viewHolder.usernametv = (TextView) convertView.findViewById(R.id.usernametv);
            viewHolder.commenttimetv = (TextView) convertView.findViewById(R.id.commenttimetv);
            viewHolder.usercommentrb = (RatingBar) convertView.findViewById(R.id.usercommentrb);
            viewHolder.commentcontenttv = (TextView) convertView.findViewById(R.id.commentcontenttv);
            viewHolder.commentpicgv = (GridViewForScrollView) convertView.findViewById(R.id.commentpicgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MarketUserCommentToGoodsItem userCommentToGoodsItem = mCommentList.get(position);
        final List<String> commentPicUrls = userCommentToGoodsItem.getAttachFileList();
        // A null or empty attachment list hides the grid. Hiding matters because a recycled row
        // may still hold the previous comment's picture adapter.
        if (commentPicUrls != null && commentPicUrls.size() > 0) {
            // A new picture adapter is built on each bind rather than reused, so the grid always
            // shows this comment's own list.
            MarketCommentPicGvAdapter picAdapter = new MarketCommentPicGvAdapter(commentPicUrls, context);
            if (picClickListener != null) {
                picAdapter.setGridPicClickListener(picClickListener);
            }
            viewHolder.commentpicgv.setAdapter(picAdapter);
            viewHolder.commentpicgv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentpicgv.setVisibility(View.GONE);
        }
        String nickname = userCommentToGoodsItem.getNickname();
        String maskedNickname = nickname;
        // mask characters 4..7 of the nickname; shorter nicknames are shown as they are
        if (nickname.length() >= 8) {
            // For "abcdefghij" this gives "abcd****ij". Only the characters at index 4 to 7 are
            // masked, not other matching slices.
            maskedNickname = nickname.substring(0, 4) + "****" + nickname.substring(8);
        }
        viewHolder.usernametv.setText(maskedNickname);
        // The star value goes straight to the rating bar with no scaling.
        viewHolder.usercommentrb.setRating(userCommentToGoodsItem.getStar());
        viewHolder.commenttimetv.setText(userCommentToGoodsItem.getReviewtime());
        // TextUtils.isEmpty treats null and empty alike, so both hide the text view and drop its
        // space from the row.
        if (!TextUtils.isEmpty(userCommentToGoodsItem.getMessage())) {
            viewHolder.commentcontenttv.setVisibility(View.VISIBLE);
            viewHolder.commentcontenttv.setText(userCommentToGoodsItem.getMessage());
        } else {
            viewHolder.commentcontenttv.setVisibility(View.GONE);
        }
        // The avatar path is appended to the host prefix with no separator added. It then passes
        // through BitmapTransformation2 with the round default drawable, which also serves as the
        // placeholder and error image.
        Picasso.with(context)
                .load("http://avatar.shop.example" + userCommentToGoodsItem.getHDpic())
                .tag(context)
                .transform(new BitmapTransformation2(context, R.drawable.ico_default_circle))
                .placeholder(R.drawable.ico_default_circle)
                .error(R.drawable.ico_default_circle)
                .into(viewHolder.userheadiv);
        return convertView;
    }

    static class ViewHolder {
        private CircleImageView userheadiv;
        private TextView usernametv;
        private RatingBar usercommentrb;
        private TextView commenttimetv;
        private TextView commentcontenttv;
        private GridViewForScrollView commentpicgv;
    }
}
