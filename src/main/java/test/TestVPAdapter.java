/*
 * Feeds a ViewPager from a fixed list of prebuilt page views, each paired with the picture URL at
 * the same index. On each page request, the view is detached from any old parent and its image is
 * loaded by Picasso at screen width and two thirds of screen height. The view is then added to the
 * container and returned as the page key.
 */
package test;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralralor.hdtpro.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TestVPAdapter extends PagerAdapter {

    private List<View> mViewList;
    private List<String> mPicStrList;
    private Context mContext;

    public TestVPAdapter(Context context, List<View> viewList, List<String> picStrList) {
        mContext = context;
        mViewList = viewList;
        mPicStrList = picStrList;
    }

    @Override
    public int getCount() {
        // The page count comes from the view list alone, so the URL list needs at least as many
        // entries or get(position) throws.
        return mViewList.size();
    }

    // 判断是不是由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 这个方法用来实例化页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // 给ViewPager添加页面
        View goodsPicViewItem = mViewList.get(position);
        // A view can have only one parent, so adding it again while still attached would throw.
        if (goodsPicViewItem.getParent() != null) {
            ViewGroup parentView = (ViewGroup) goodsPicViewItem.getParent();
            parentView.removeView(goodsPicViewItem);
        }

        ImageView picIv = (ImageView) goodsPicViewItem.findViewById(R.id.goodsiv);

        int targetWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();

        // Division happens before multiplying: a height of 1000 gives 333 * 2 = 666.
        int targetHeight = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight() / 3 * 2;

        // 加载图片
        String picUrl = mPicStrList.get(position);
        // The context tag lets requests be paused or cancelled as a group.
        Picasso.with(mContext).load(picUrl).resize(targetWidth, targetHeight)
                .placeholder(R.drawable.default_pic_trans)
                .error(R.drawable.default_pic_trans).centerInside().tag(mContext).into(picIv);

        container.addView(goodsPicViewItem);

        // The view itself is the key, which isViewFromObject matches by identity.
        return goodsPicViewItem;
    }

    // Pages are not removed here; instantiateItem detaches a page from its old parent before reuse
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
