/*
 * Binds each shopping-cart entry to a row with a selection check box, image, name, price,
 * quantity, and buttons to raise, lower or delete. User actions go to four optional callback
 * interfaces set from outside. The adapter changes no data itself: each callback receives only the
 * row position (plus the new checked state for the box), so the owner must update the shared
 * goodsList and refresh the list. Images load through Picasso tagged with the context. The scroll
 * callbacks pause and resume that tag while the list flings, but only once this adapter is also
 * registered as the list's scroll listener.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketCartGoodsItem;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketCartGoodsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * The list is held by reference, so changes the owner makes to it appear after
     * notifyDataSetChanged.
     */
    List<MarketCartGoodsItem> goodsList;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Each listener is optional; while one is null, the matching tap does nothing.
     */
    GoodsCheckedListener goodsCheckedListener;
    public void setGoodsCheckedListener(GoodsCheckedListener goodsCheckedListener) {
        this.goodsCheckedListener = goodsCheckedListener;
    }
    AddNumBtnClickListener addNumBtnClickListener;
    public void setAddNumBtnClickListener(AddNumBtnClickListener addNumBtnClickListener) {
        this.addNumBtnClickListener = addNumBtnClickListener;
    }
    SubNumBtnClickListener subNumBtnClickListener;
    public void setSubNumBtnClickListener(SubNumBtnClickListener subNumBtnClickListener) {
        this.subNumBtnClickListener = subNumBtnClickListener;
    }
    DeleteBtnClickListener deleteBtnClickListener;
    public void setDeleteBtnClickListener(DeleteBtnClickListener deleteBtnClickListener) {
        this.deleteBtnClickListener = deleteBtnClickListener;
    }
    public MarketCartGoodsListAdapter(List<MarketCartGoodsItem> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
        layoutInflater=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered or
        // shrinks.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in. Its child views are cached in
        // a ViewHolder on the tag so recycled rows skip findViewById.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.list_item_market_cart,null);
            viewHolder=new ViewHolder();
            viewHolder.choosecb= (CheckBox) convertView.findViewById(R.id.choosecb);
            viewHolder.goodsiv= (RoundImageView) convertView.findViewById(R.id.goodsiv);
            viewHolder.goodsinfotv= (TextView) convertView.findViewById(R.id.goodsinfotv);
            viewHolder.goodspricetv= (TextView) convertView.findViewById(R.id.goodspricetv);
            viewHolder.subnumtv= (TextView) convertView.findViewById(R.id.subnumtv);
            viewHolder.goodsnumtv= (TextView) convertView.findViewById(R.id.goodsnumtv);
            viewHolder.addnumtv= (TextView) convertView.findViewById(R.id.addnumtv);
            viewHolder.deleteiv= (ImageView) convertView.findViewById(R.id.deleteiv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        MarketCartGoodsItem cartGoodsItem=goodsList.get(position);
        // The old listener is cleared before the checked state is set, because a recycled row
        // still carries the listener for the position it showed before. Without this, setChecked
        // would report a spurious change for that old position.
        viewHolder.choosecb.setOnCheckedChangeListener(null);
        if(cartGoodsItem.isSelected()){
            viewHolder.choosecb.setChecked(true);
        }else if(!cartGoodsItem.isSelected()){
            viewHolder.choosecb.setChecked(false);
        }

        // A new listener is attached on every bind so it captures the current position; the same
        // holds for the three click listeners below.
        viewHolder.choosecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (goodsCheckedListener!=null){
                    goodsCheckedListener.onGoodsChecked(position,isChecked);
                }
            }
        });

        viewHolder.addnumtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addNumBtnClickListener!=null){
                    addNumBtnClickListener.onAddNumBtnClick(position);
                }
            }
        });
        viewHolder.subnumtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subNumBtnClickListener!=null){
                    subNumBtnClickListener.onSubNumBtnClick(position);
                }
            }
        });
        viewHolder.deleteiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteBtnClickListener!=null){
                    deleteBtnClickListener.onDeleteBtnClick(position);
                }
            }
        });
        viewHolder.goodsinfotv.setText(cartGoodsItem.getName());

        // The stored image name is appended to a fixed host prefix, then resized to 300 by 200 and
        // center-cropped. One small default drawable is shown while loading and on failure. The
        // context tag is what lets onScrollStateChanged pause and resume these requests.
        Picasso.with(context).load("http://img.shop.example/"+ cartGoodsItem.getShowImg()).resize(300,200).centerCrop()
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small).tag(context)
                .into(viewHolder.goodsiv);

        viewHolder.goodsnumtv.setText(String.valueOf(cartGoodsItem.getBuyCount()));
        // The price is shown as the item returns it, with the ¥ sign prepended and no formatting.
        viewHolder.goodspricetv.setText("¥"+cartGoodsItem.getShopPrice());
        return convertView;
    }
    static class ViewHolder{
        private CheckBox choosecb;
        private RoundImageView goodsiv;
        private TextView goodsinfotv;
        private TextView goodspricetv;
        private TextView goodsnumtv;
        private TextView subnumtv;
        private TextView addnumtv;
        private ImageView deleteiv;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle resumes the tagged requests and fling pauses them. Touch scrolling changes neither,
        // so a pause lasts until the list comes to rest.
        if (scrollState==SCROLL_STATE_IDLE){
            Picasso.with(context).resumeTag(context);
        }
        if (scrollState==SCROLL_STATE_FLING){
            Picasso.with(context).pauseTag(context);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    /**
     * Implemented by the screen holding the adapter; the position indexes goodsList.
     */
    public interface GoodsCheckedListener{
        void onGoodsChecked(int position, boolean isChecked);
    }
    public interface AddNumBtnClickListener{
        void onAddNumBtnClick(int position);
    }
    public interface SubNumBtnClickListener{
        void onSubNumBtnClick(int position);
    }
    public interface DeleteBtnClickListener{
        void onDeleteBtnClick(int position);
    }
}
