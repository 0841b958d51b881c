/*
 * Pages a fixed list of pre-built banner views in a ViewPager, pairing each position with the
 * MarketBannerItem at the same index. instantiateItem detaches the view from any old parent, loads
 * its image through Picasso at screen width and a 5:2 ratio, routes clicks to the optional
 * listener and adds the view to the container. The view itself is the page key checked by
 * isViewFromObject.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MarketBannerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/***
 * 广告,促销viewpager
 */
public class MarketBannerViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;
    /**
     * Needs at least as many items as mViewList, since getCount follows the view list while
     * instantiateItem indexes both by the same position.
     */
    private List<MarketBannerItem> mZhuanTiInfoList;
    private OnMarketBannerPicClickListener bannerPicClickListener;

    public OnMarketBannerPicClickListener getBannerPicClickListener() {
        return bannerPicClickListener;
    }

    public void setBannerPicClickListener(OnMarketBannerPicClickListener bannerPicClickListener) {
        this.bannerPicClickListener = bannerPicClickListener;
    }

    public MarketBannerViewPagerAdapter(Context mContext, List<View> viewList, List<MarketBannerItem> zhuanTiInfoList) {
        this.mContext = mContext;
        mViewList = viewList;

        mZhuanTiInfoList = zhuanTiInfoList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Clicks on the page view and on its ImageView both report the position; the listener is
        // read at click time, so one set later still takes effect.
        mViewList.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerPicClickListener != null) {
                    bannerPicClickListener.OnMarketBannerClick(position);
                }
            }
        });
        View bannerIvItem = mViewList.get(position);
        // A page view may still be attached from an earlier instantiation, and addView throws
        // IllegalStateException for a view that already has a parent, so it is detached first.
        if (bannerIvItem.getParent() != null) {
            ViewGroup vp = (ViewGroup) bannerIvItem.getParent();
            vp.removeView(bannerIvItem);
        }
        final ImageView bannerIv = (ImageView) bannerIvItem.findViewById(R.id.bannerpiciv);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        int targetWidth = windowManager.getDefaultDisplay().getWidth();
        // Division comes first in integers: a 1080-pixel width gives 1080 / 5 = 216, times 2 = 432
        // pixels high.
        int targetHeight = targetWidth / 5 * 2;
        MarketBannerItem bannerItem = mZhuanTiInfoList.get(position);
        // An empty path loads the placeholder drawable itself at the same size; tagging with the
        // context lets Picasso pause or cancel these requests together.
        if (!TextUtils.isEmpty(bannerItem.getImg())) {
            Picasso.with(mContext).load("http://hall.portal.example/" + bannerItem.getImg()).resize(targetWidth, targetHeight).centerCrop()
                    .placeholder(R.drawable.default_pic_trans)
                    .error(R.drawable.default_pic_trans)
                    .tag(mContext)
                    .into(bannerIv);
        }else{
            Picasso.with(mContext).load(R.drawable.default_pic_trans).resize(targetWidth,targetHeight)
                    .placeholder(R.drawable.default_pic_trans)
                    .error(R.drawable.default_pic_trans)
                    .tag(mContext)
                    .into(bannerIv);
        }
        bannerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerPicClickListener != null) {
                    bannerPicClickListener.OnMarketBannerClick(position);
                }
            }
        });
        container.addView(bannerIvItem);
        return bannerIvItem;
    }

    public interface OnMarketBannerPicClickListener {
        void OnMarketBannerClick(int position);
    }
}
