/*
 * Shows members in a RecyclerView with one extra footer row after them that reports load-more
 * progress. getItemCount adds one to the member count and getItemViewType marks the last position
 * as the footer, so onCreateViewHolder and onBindViewHolder both branch on the same two type
 * constants. Member rows get an avatar and a name. The footer shows the tip text from a
 * LoadMoreTipItem and hides its progress image when that item reports no more data. The member
 * list and the tip item are kept by reference, so the caller changes them and then notifies the
 * adapter.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.base.LoadMoreRecycleAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.LoadMoreTipItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.http.HttpService;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyConsumerRecycleAdapter extends LoadMoreRecycleAdapter {

    List<MemberItem> memberItemList;

    Context mContext;

    /**
     * View type for member rows. It must differ from TYPE_FOOTER.
     */
    public static final int TYPE_ITEM = 0;

    /**
     * View type for the single load-more row at the end.
     */
    public static final int TYPE_FOOTER = 1;


    public MyConsumerRecycleAdapter(List<MemberItem> memberItemList, LoadMoreTipItem mLoadMoreTipItem, Context mContext) {
        this.memberItemList = memberItemList;
        // The tip item goes into the field inherited from LoadMoreRecycleAdapter, which the footer
        // reads on every bind.
        this.loadMoreTipItem = mLoadMoreTipItem;
        this.mContext = mContext;
    }

    // 最后一项为加载更多的底部视图
    @Override
    public int getItemViewType(int position) {
        // With 3 members the count is 4, so positions 0 to 2 are members and position 3 is the
        // footer. With no members, position 0 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This stays null only for a viewType other than the two constants, and getItemViewType
        // returns nothing else.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_consumer, null);
            // Inflating with a null parent drops the root's XML layout params, so full width and
            // content height are set here instead.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer_shopc, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position and has to match the type this holder was
        // created for, or the casts below would fail.
        int viewType = getItemViewType(position);

        if (viewType == TYPE_ITEM) {
            // Here the position is below the list size, because the last position is always taken
            // by the footer.
            final MemberItem memberItem = memberItemList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            Picasso.with(mContext).load(HttpService.BASE_URL_IN_USE_FOR_DOWNFILE + memberItem.getTximg())
                    .transform(new BitmapTransformation2(mContext, R.drawable.ico_default_head))
                    .placeholder(R.drawable.ico_default_head)
                    .error(R.drawable.ico_default_head)
                    .into(itemViewHolder.memberheadiv);
            itemViewHolder.membernametv.setText(memberItem.getName());

            itemViewHolder.memberselectcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });


        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // The tip text is read again on every footer bind, so updating the tip item and
            // notifying the footer's position refreshes the row.
            footerViewHolder.loadingtv.setText(loadMoreTipItem.getTip());

            // Both visibilities are set explicitly because the same footer holder can be rebound
            // after hasMore changes.
            if (!loadMoreTipItem.isHasMore()) {
                footerViewHolder.loadingiv.setVisibility(View.GONE);
            }else if(loadMoreTipItem.isHasMore()){
                footerViewHolder.loadingiv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // The extra one is the footer, so the count is never zero and the footer shows even when
        // there are no members.
        return memberItemList.size() + 1;
    }


    /**
     * Looks up a member row's checkbox, avatar and name once, when the holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox memberselectcb;
        private CircleImageView memberheadiv;
        private TextView membernametv;

        public ItemViewHolder(View view) {
            super(view);
            memberselectcb = (CheckBox) view.findViewById(R.id.memberselectcb);
            memberheadiv = (CircleImageView) view.findViewById(R.id.memberheadiv);
            membernametv = (TextView) view.findViewById(R.id.membernametv);
        }
    }


    /**
     * Holds the progress image and the tip text of the footer row.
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
