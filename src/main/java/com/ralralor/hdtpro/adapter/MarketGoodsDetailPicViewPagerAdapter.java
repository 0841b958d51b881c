/*
 * Pages through a product's detail pictures in a ViewPager. The page views are supplied up front,
 * and the image URL for each page is read from the entity list at the same index. Each time a page
 * is instantiated, its view is detached from any earlier parent and its ImageView loads the
 * picture through Picasso, scaled to the screen. The view itself is returned as the page key,
 * which isViewFromObject matches by identity.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketGoodsDetailPicViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private List<MarketGoodsDetail.ImglistEntity> mPicStrList;
    private Context mContext;
    public MarketGoodsDetailPicViewPagerAdapter(Context context,List<View> viewList,List<MarketGoodsDetail.ImglistEntity> picStrList) {
        this.mContext=context;
        this.mViewList = viewList;
        this.mPicStrList=picStrList;
    }

    @Override
    public int getCount() {
        // The page count comes from the view list, so the picture list needs at least as many
        // entries or get(position) throws.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View goodsPicViewItem=mViewList.get(position);
        // A View can have only one parent and addView throws IllegalStateException otherwise, so a
        // page view kept from an earlier instantiation is first removed from its old container.
        if (goodsPicViewItem.getParent()!=null){
            ViewGroup parentView= (ViewGroup) goodsPicViewItem.getParent();
            parentView.removeView(goodsPicViewItem);
        }
        ImageView picIv= (ImageView) goodsPicViewItem.findViewById(R.id.goodsiv);
        // The target is the full screen width in pixels.
        int targetWidth=((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Integer division runs before the multiply: a 1920-pixel-high screen gives 1920 / 3 * 2 =
        // 1280.
        int targetHeight=((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/3*2;
        String picUrl=mPicStrList.get(position).getImg();
        // centerInside scales the picture to fit within the width-by-two-thirds box without
        // cropping, unlike the center crop used for list thumbnails.
        Picasso.with(mContext)
                .load("http://img.shop.example/"+picUrl)
                .resize(targetWidth, targetHeight)
                .placeholder(R.drawable.default_pic_trans)
                .error(R.drawable.default_pic_trans)
                .centerInside()
                .tag(mContext)
                .into(picIv);
        container.addView(picIv);
        return goodsPicViewItem;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
