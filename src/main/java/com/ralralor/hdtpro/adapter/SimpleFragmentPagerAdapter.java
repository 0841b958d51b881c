package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;

import java.util.List;

/**
 * Fragment pager whose pages carry titles for a TabLayout. The title list may be null when the
 * pager has no tabs; the titles then are null too.
 */
public class SimpleFragmentPagerAdapter extends HomeFragmentPagerAdapter {
    private List<String> mTitleList;
    private Context mContext;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList, Context context) {
        super(fm, fragmentList);
        mTitleList = titleList;
        mContext = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList == null ? null : mTitleList.get(position);
    }

    /**
     * 自定义tab的view: the page title in a plain text view, set on the tab after
     * setupWithViewPager.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item_simple_pager, null);
        TextView tabTitleTv = (TextView) view.findViewById(R.id.tabtitletv);
        tabTitleTv.setText(getPageTitle(position));
        return view;
    }
}
