/*
 * Lists goods as rows with a rounded image, a name and a "¥price" line, and also acts as a scroll
 * listener that pauses image loading during flings. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, and starts one Picasso request per row, tagged with the
 * context. onScrollStateChanged pauses and resumes every request carrying that same tag, including
 * requests from other adapters that tag with this context. These callbacks run only if the adapter
 * is also registered as the list's scroll listener.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketProductListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    Context context;
    LayoutInflater layoutInflater;
    List<MarketGoodsListItem> productList;
    public MarketProductListAdapter(List<MarketGoodsListItem> productList, Context context) {
        this.productList = productList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder viewHolder=null;
        // The three views are inflated and looked up only once per row; recycled rows get their
        // holder back from the tag.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.list_item_marker_product_list,null);
            viewHolder = new ViewHolder();
            viewHolder.productiv = ((RoundImageView) convertView.findViewById(R.id.productiv));
            viewHolder.productinfotv = ((TextView) convertView.findViewById(R.id.productinfotv));
            viewHolder.productpricetv = ((TextView) convertView.findViewById(R.id.productpricetv));
            convertView.setTag(viewHolder);
        }else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        MarketGoodsListItem goodsListItem = productList.get(position);
        // Resized to 300 by 200 and center-cropped. The context tag is the one
        // onScrollStateChanged pauses and resumes.
        Picasso.with(context)
                .load("http://shop.example/" + goodsListItem.getShowimg())
                .resize(300,200)
                .centerCrop()
                .placeholder(R.drawable.default_pic_small)
                .error(R.drawable.default_pic_small)
                .tag(context)
                .into(viewHolder.productiv);
        viewHolder.productinfotv.setText(goodsListItem.getName());
        // Gives for example "¥8.00" when formatMoney returns "8.00".
        viewHolder.productpricetv.setText("\u00a5"+ CommonUtil.formatMoney(goodsListItem.getShopprice()));
        return convertView;
    }
    // pause image loading while flinging, resume when the list comes to rest
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The touch-scroll state matches neither branch, so requests paused during a fling stay
        // paused until the list reaches idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            Picasso.with(context).resumeTag(context);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            Picasso.with(context).pauseTag(context);
        }
    }

    /**
     * Required by OnScrollListener; no work is done per scroll step.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    static class ViewHolder{
        private RoundImageView productiv;
        private TextView productinfotv;
        private TextView productpricetv;
    }
}
