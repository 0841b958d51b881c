/*
 * Presents a list whose first row is a header built from one object and whose other rows are the
 * products, so the row count is the product count plus one. The view type depends only on the
 * position, with position 0 as the header. getView inflates the layout for that type only when no
 * recycled view is passed, and stores a holder of the row's child views as the view's tag. A
 * recycled view is expected to carry the holder for the same type, which the list ensures because
 * two view types are reported.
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

import java.util.List;

/**
 * 专题商品列表
 */
public class MarketZhuanTiProductListAdapter extends BaseAdapter {

    Context                 context;
    /**
     * Item reported by getItem for position 0.
     */
    Object                  headObject;
    /**
     * Products shown from position 1 onwards. It must be non-null because getCount reads its size.
     */
    List<Object>            productList;
    LayoutInflater          layoutInflater;

    public MarketZhuanTiProductListAdapter(Object headObject, List<Object> productList, Context context) {
        this.headObject = headObject;
        this.productList = productList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }
    /**
     * View type ids must stay in the range 0 to VIEW_TYPE_COUNT - 1, because the list uses them as
     * indexes into its recycle bins.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so an empty product list still gives one header row.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }
    @Override
    public int getCount() {
        // The extra 1 is the header row. With 3 products the list has 4 rows, at positions 0 to 3.
        return productList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (position == 0) {
            item = headObject;
        } else {
            // position 0 is the header, so products start one row later
            item = productList.get(position-1);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids do not stay tied to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Inflating only when nothing is recycled keeps findViewById out of the scroll path. The
        // holder saved as the tag is what later calls read back.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_HEAD:
                    HeadViewHolder headViewHolder = new HeadViewHolder();
                    // Inflated with no parent, so the layout params on the root of the layout file
                    // are not applied against the list.
                    convertView = layoutInflater.inflate(R.layout.list_item_zhuanti_head, null);
                    headViewHolder.zhuantikindiv = (ImageView) convertView.findViewById(R.id.zhuantikindiv);
                    headViewHolder.productkindtv = (TextView) convertView.findViewById(R.id.productkindtv);
                    headViewHolder.zhuantiintrotv = (TextView) convertView.findViewById(R.id.zhuantiintrotv);
                    convertView.setTag(headViewHolder);
                    break;

                case TYPE_ITEM:
                    ProductViewHolder productViewHolder = new ProductViewHolder();
                    convertView = layoutInflater.inflate(R.layout.list_item_zhuanti_product, null);
                    productViewHolder.productiv = (ImageView) convertView.findViewById(R.id.productiv);
                    productViewHolder.productinfotv = (TextView) convertView.findViewById(R.id.productinfotv);
                    productViewHolder.productpricetv = (TextView) convertView.findViewById(R.id.productpricetv);
                    productViewHolder.buytv = (TextView) convertView.findViewById(R.id.buytv);
                    convertView.setTag(productViewHolder);
                    break;
            }
        } else {
            // The cast matches the tag set above because the list only hands back a view that was
            // created for the same view type.
            switch (viewType) {
                case TYPE_HEAD:
                    HeadViewHolder tag = (HeadViewHolder) convertView.getTag();
                    break;

                case TYPE_ITEM:
                    ProductViewHolder tag1 = (ProductViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (viewType) {
            case TYPE_HEAD:
                break;

            case TYPE_ITEM:
                break;
        }
        return convertView;
    }

    /**
     * Cached child views of one product row, filled once when the row is inflated.
     */
    static class ProductViewHolder {
        private ImageView productiv;
        private TextView productinfotv;
        private TextView productpricetv;
        private TextView buytv;
    }

    /**
     * Cached child views of the header row, filled once when it is inflated.
     */
    static class HeadViewHolder{
        private ImageView zhuantikindiv;
        private TextView productkindtv;
        private TextView zhuantiintrotv;
    }

}
