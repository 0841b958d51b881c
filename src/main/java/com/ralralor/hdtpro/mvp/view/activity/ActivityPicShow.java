/*
 * Full-screen image pager. initData copies the picture list and options from the intent, and
 * initView builds a ViewPager whose adapter creates one ImageView per page and loads it with
 * Picasso. The pager then jumps to the start position and shows a "current/total" label, which the
 * page listener keeps in step. Subclasses may override getPicHost to change the server that is
 * joined to relative web paths.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：extra "picurls" 为图片列表，"picfromtype" 为 "fromlocal"（本地文件路径）或 "fromweb"（网络地址），
 * 从 "piccurshowposition" 那一张开始左右翻看，点击图片关闭。
 */
public class ActivityPicShow extends BaseActivity {

    private ViewPager picvp;
    private TextView picindextv;

    /**
     * This activity's own copy of the intent list. It stays empty if the extra is missing, which
     * gives a pager with no pages and an empty label.
     */
    List<String> mPicUrls = new ArrayList<>();
    String mPicFromType;
    int mCurPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_show);
        initData();
        assignView();
        initView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        List<String> picUrls = (List<String>) getIntent().getSerializableExtra("picurls");
        if (picUrls != null) {
            mPicUrls.addAll(picUrls);
        }
        mPicFromType = getIntent().getStringExtra("picfromtype");
        // Defaults to the first picture when no start position is given.
        mCurPosition = getIntent().getIntExtra("piccurshowposition", 0);
    }

    @Override
    public void assignView() {
        picvp = (ViewPager) findViewById(R.id.picvp);
        picindextv = (TextView) findViewById(R.id.picindextv);
    }

    @Override
    public void initView() {
        picvp.setAdapter(new PicPagerAdapter());
        picvp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false turns off the scroll animation, so the pager opens directly on the chosen picture.
        picvp.setCurrentItem(mCurPosition, false);
        // Sets the label directly so it is filled even if no page-change callback fires for the
        // first page. Reading getCurrentItem shows the page the pager actually settled on.
        showIndex(picvp.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shows a 1-based position, e.g. page 0 of 5 pictures shows "1/5"; with no pictures the
        // label is empty.
        picindextv.setText(mPicUrls.isEmpty() ? "" : (position + 1) + "/" + mPicUrls.size());
    }

    /**
     * 网络图片不带地址头时补上的图片服务器地址
     */
    protected String getPicHost() {
        return "http://images.example";
    }

    /**
     * Local paths load as files; anything else is treated as a URL. A string starting with "http"
     * (https included) is used unchanged. A relative path is joined to getPicHost with exactly one
     * slash, so "a/b.jpg" and "/a/b.jpg" give the same result. The same drawable is shown while
     * loading and on error.
     */
    private void loadPic(String pic, ImageView iv) {
        Picasso picasso = Picasso.with(this);
        if ("fromlocal".equals(mPicFromType)) {
            picasso.load(new File(pic)).placeholder(R.drawable.default_pic_trans).error(R.drawable.default_pic_trans).into(iv);
        } else {
            if (!pic.startsWith("http")) {
                pic = getPicHost() + (pic.startsWith("/") ? "" : "/") + pic;
            }
            picasso.load(pic).placeholder(R.drawable.default_pic_trans).error(R.drawable.default_pic_trans).into(iv);
        }
    }

    class PicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPicUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView that instantiateItem returns, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ActivityPicShow.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any picture closes the viewer.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            loadPic(mPicUrls.get(position), iv);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the pager has let go of, so only nearby pages stay in the
            // container.
            container.removeView((View) object);
        }
    }
}
