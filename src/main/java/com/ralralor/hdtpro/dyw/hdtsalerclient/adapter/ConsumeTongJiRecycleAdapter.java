/*
 * Backs a RecyclerView with member consumption entries followed by one trailing footer row that
 * reports load-more status. getItemCount reports the data size plus one, and getItemViewType marks
 * that last position as the footer. onCreateViewHolder and onBindViewHolder both branch on that
 * type, building and filling either an item row or the footer. The footer's tip text and hasMore
 * flag come from the LoadMoreTipItem kept in the inherited loadMoreTipItem field, so the footer
 * reflects that object's state each time it is bound.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.base.LoadMoreRecycleAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.LoadMoreTipItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberConsumeInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.http.HttpService;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConsumeTongJiRecycleAdapter extends LoadMoreRecycleAdapter {

    /**
     * Positions 0 to size minus 1 index this list directly; the position equal to its size is the
     * footer.
     */
    List<MemberConsumeInfo> consumeDataList;
    /**
     * View type values returned by getItemViewType and compared in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    Context mContext;

    public ConsumeTongJiRecycleAdapter(List<MemberConsumeInfo> consumeDataList, LoadMoreTipItem mLoadMoreTipItem, Context mContext) {
        this.consumeDataList = consumeDataList;
        // The field is inherited from LoadMoreRecycleAdapter rather than declared here; the footer
        // binding reads its tip and hasMore flag on every bind.
        loadMoreTipItem = mLoadMoreTipItem;
        this.mContext = mContext;
    }


    /**
     * With 3 entries getItemCount is 4, so position 3 is the footer and positions 0 to 2 are
     * items; with an empty list, position 0 alone is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each type gets its own layout; full-width, wrap-content params are set explicitly
        // because inflating with a null root leaves the view without the layout's own root params.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_consume_tongji, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer_shopc, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            viewHolder = new FooterViewHolder(view);
        }

        // Null is returned only for a view type other than the two constants, which
        // getItemViewType never produces.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, which matches the type used at creation as
        // long as the list size has not changed in between.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            // The item type means the position is below the list size, so this get stays in range.
            MemberConsumeInfo memberConsumeInfo = consumeDataList.get(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Picasso.with(mContext).load(HttpService.BASE_URL_IN_USE_FOR_DOWNFILE + memberConsumeInfo.getTximg()).transform(new BitmapTransformation2(mContext,R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(itemViewHolder.consumeriv);
            itemViewHolder.useraccounttv.setText(memberConsumeInfo.getName());
            itemViewHolder.consumespendmoneytv.setText("消费金额(元):" + memberConsumeInfo.getXfje());
            itemViewHolder.consumetimestv.setText("消费次数:" + memberConsumeInfo.getXfnum());

        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.loadingtv.setText(loadMoreTipItem.getTip());
            // Hides the loading image when no more pages remain and shows it otherwise; both
            // branches are needed because a recycled footer holder keeps whatever visibility it
            // had before.
            if (!loadMoreTipItem.isHasMore()) {
                footerViewHolder.loadingiv.setVisibility(View.GONE);
            } else if (loadMoreTipItem.isHasMore()) {
                footerViewHolder.loadingiv.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public int getItemCount() {
        // The extra one is the footer, so even an empty list yields one row.
        return consumeDataList.size() + 1;
    }


    /**
     * Looks up the row's child views once, at creation, so binding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView consumeriv;
        private TextView useraccounttiptv, useraccounttv, consumespendmoneytv, consumetimestv;

        public ItemViewHolder(View view) {
            super(view);

            consumeriv = (CircleImageView) view.findViewById(R.id.consumeriv);
            useraccounttiptv = (TextView) view.findViewById(R.id.useraccounttiptv);
            useraccounttv = (TextView) view.findViewById(R.id.useraccounttv);
            consumespendmoneytv = (TextView) view.findViewById(R.id.consumespendmoneytv);
            consumetimestv = (TextView) view.findViewById(R.id.consumetimestv);

        }
    }

    /**
     * Holds the footer's loading image and tip text, which onBindViewHolder sets from
     * loadMoreTipItem.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private ImageView loadingiv;
        private TextView loadingtv;

        public FooterViewHolder(View view) {
            super(view);
            loadingiv = (ImageView) view.findViewById(R.id.loadingiv);
            loadingtv = (TextView) view.findViewById(R.id.loadingtv);
        }
    }

}
