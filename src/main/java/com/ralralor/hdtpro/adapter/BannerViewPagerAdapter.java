/*
 * Serves banner pages from a prebuilt list of views, loads each item's picture into that page's
 * image view, and reports taps by position to an optional listener. Because the same View objects
 * are reused instead of being inflated per page, instantiateItem detaches a view from any old
 * parent before it adds the view to the pager.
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
import com.ralralor.hdtpro.mvp.module.BannerHuoDongItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/***
 * 首页活动轮播viewpager. Page i shows the picture of item i, so both lists keep the same order.
 */
public class BannerViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;
    private List<BannerHuoDongItem> mHuoDongList;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnBannerPicClickListener bannerPicClickListener;

    public BannerViewPagerAdapter(Context context, List<View> viewList, List<BannerHuoDongItem> huoDongList) {
        this.mContext = context;
        this.mViewList = viewList;
        this.mHuoDongList = huoDongList;
    }

    public void setBannerPicClickListener(OnBannerPicClickListener bannerPicClickListener) {
        this.bannerPicClickListener = bannerPicClickListener;
    }

    @Override
    public int getCount() {
        // The page count follows the view list, so the item list must be at least as long or
        // instantiateItem fails on mHuoDongList.get.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View bannerItemView = mViewList.get(position);
        // A View can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException.
        if (bannerItemView.getParent() != null) {
            ((ViewGroup) bannerItemView.getParent()).removeView(bannerItemView);
        }
        ImageView bannerIv = (ImageView) bannerItemView.findViewById(R.id.bannerpiciv);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int targetWidth = windowManager.getDefaultDisplay().getWidth();
        // Height is two fifths of the screen width, with the integer division done first: 1080 / 5
        // * 2 = 432, and 1082 also gives 216 * 2 = 432.
        int targetHeight = targetWidth / 5 * 2;
        BannerHuoDongItem huoDongItem = mHuoDongList.get(position);
        // The placeholder item shown before the first load has no picture.
        if (!TextUtils.isEmpty(huoDongItem.getImagePath())) {
            // Tagging the request with the context lets all banner loads for this screen be paused
            // or cancelled together.
            Picasso.with(mContext).load("http://img-host.example" + huoDongItem.getImagePath())
                    .resize(targetWidth, targetHeight).centerCrop()
                    .placeholder(R.drawable.default_pic_trans)
                    .error(R.drawable.default_pic_trans)
                    .tag(mContext)
                    .into(bannerIv);
        } else {
            bannerIv.setImageResource(R.drawable.default_pic_trans);
        }
        bannerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerPicClickListener != null) {
                    // position was captured when the page was created, so the listener gets the
                    // index of this page's item.
                    bannerPicClickListener.OnBannerPicClick(position);
                }
            }
        });
        container.addView(bannerItemView);
        return bannerItemView;
    }

    public interface OnBannerPicClickListener {
        void OnBannerPicClick(int position);
    }
}
