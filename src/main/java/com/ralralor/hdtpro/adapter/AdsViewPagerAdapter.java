/*
 * Supplies a ViewPager with one full-screen page per AdsPicItem, loading each item's local image
 * file through Picasso. Every page but the last inflates the plain ads layout. The last page
 * inflates a layout that also holds a text button, and a click on it is forwarded to the
 * OnToHomeTvClickListener registered through the setter, if one is set. instantiateItem creates
 * each page and adds it to the container, destroyItem removes it, and the page View itself serves
 * as the key object. getItemPosition reports POSITION_NONE so that notifyDataSetChanged rebuilds
 * every page.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdsViewPagerAdapter extends PagerAdapter {

    Context mContext;
    List<AdsPicItem> mAdsPicItemList;
    LayoutInflater mLayoutInflater;
    float mTouchStartX;

    /**
     * Stays null until the setter is called; the button's click handler checks for null before
     * calling it.
     */
    OnToHomeTvClickListener mOnToHomeTvClickListener;
    public OnToHomeTvClickListener getOnToHomeTvClickListener() {
        return mOnToHomeTvClickListener;
    }

    public void setOnToHomeTvClickListener(OnToHomeTvClickListener onToHomeTvClickListener) {
        this.mOnToHomeTvClickListener = onToHomeTvClickListener;
    }

    public AdsViewPagerAdapter(Context context, List<AdsPicItem> adsPicItemList){
        this.mContext = context;
        this.mAdsPicItemList = adsPicItemList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAdsPicItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the View returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 最后一页使用带“进入首页”按钮的布局
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewItem;
        // Example: with 3 items, positions 0 and 1 get vp_item_ads and position 2 gets
        // vp_item_ads_last. With a single item, its only page uses the last-page layout.
        if (position < mAdsPicItemList.size()-1){
            viewItem = mLayoutInflater.inflate(R.layout.vp_item_ads, null);
        }else{
            viewItem = mLayoutInflater.inflate(R.layout.vp_item_ads_last, null);
        }
        ImageView picIv = (ImageView) viewItem.findViewById(R.id.adsiv);
        String picPath = mAdsPicItemList.get(position).getFilePath();
        int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Picasso.with(mContext).load("file://"+picPath).placeholder(R.drawable.default_pic_trans).error(R.drawable.default_pic_trans).into(picIv);

        if (position == mAdsPicItemList.size()-1){
            TextView tohometv = (TextView) viewItem.findViewById(R.id.tohometv);
            // mutate() gives this view its own copy of the background drawable, so the alpha of 60
            // out of 255 does not spread to other views that share the same drawable state.
            tohometv.getBackground().mutate().setAlpha(60);
            tohometv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnToHomeTvClickListener != null){
                        mOnToHomeTvClickListener.onToHomeTvClick();
                    }
                }
            });
        }

        // The page must be attached to the container before it is returned, as PagerAdapter
        // expects.
        container.addView(viewItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return viewItem;
    }

    @Override
    public int getItemPosition(Object object) {
        // ViewPager destroys and recreates every page on notifyDataSetChanged, which keeps the
        // last-page layout on the right position when the list grows or shrinks.
        return POSITION_NONE;
    }

    public interface OnToHomeTvClickListener{
        void onToHomeTvClick();
    }
}
