/*
 * Shows the user's orders in two swipeable pages, split by comment state, and keeps a two-button
 * RadioGroup in step with the ViewPager in both directions. Each page is a
 * FragmentMyCommentOrderList created with its state string. Comment counts reported through
 * onGetCommentCount are written into the two button labels.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyCommentFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMyCommentOrderList;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewMyComment extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener,FragmentMyCommentOrderList.OnGetCommentCountListener{
    private ImageView leftbackiv;
    private RadioGroup commentstatechooserg;
    private RadioButton weipingjiarb;
    private RadioButton yipingjiarb;
    private ViewPager mycommentvp;

    MyCommentFragmentPagerAdapter mFragmentPagerAdapter;
    List<Fragment>mCommentFragments = new ArrayList<>();
    /**
     * Index 0 holds the not-commented list and index 1 the commented list. onCheckedChanged and
     * onPageSelected rely on this order.
     */
    FragmentMyCommentOrderList mMyNotCommentFragment,mMyHasCommentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // assignView must come before initView, which attaches listeners to the views it binds.
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);

        commentstatechooserg = (RadioGroup) findViewById(R.id.commentstatechooserg);

        weipingjiarb = (RadioButton) findViewById(R.id.weipingjiarb);
        yipingjiarb = (RadioButton) findViewById(R.id.yipingjiarb);

        mycommentvp = (ViewPager) findViewById(R.id.mycommentvp);
    }

    @Override
    public void initView() {
        leftbackiv.setOnClickListener(this);

        // Registered before the pager exists. The initial setCurrentItem(0) is not routed through
        // this listener, because it only fires on a change of the checked button.
        commentstatechooserg.setOnCheckedChangeListener(this);

        mMyNotCommentFragment = FragmentMyCommentOrderList.getInstance("未评论");
        mMyHasCommentFragment = FragmentMyCommentOrderList.getInstance("已评论");
        // The add order fixes the page index of each fragment: 0 is "未评论" and 1 is "已评论".
        mCommentFragments.add(mMyNotCommentFragment);
        mCommentFragments.add(mMyHasCommentFragment);
        mFragmentPagerAdapter = new MyCommentFragmentPagerAdapter(getSupportFragmentManager(),mCommentFragments);
        mycommentvp.setAdapter(mFragmentPagerAdapter);
        // A limit of 2 exceeds the single neighbouring page, so both list fragments stay alive
        // when the user switches tabs.
        mycommentvp.setOffscreenPageLimit(2);
        mycommentvp.setCurrentItem(0);
        // The page listener is added after setCurrentItem(0), so the initial selection does not
        // call onPageSelected.
        mycommentvp.addOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftbackiv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // A button tap moves the pager. The resulting onPageSelected re-checks the button that is
        // already checked, which ends the loop.
        if (checkedId == R.id.weipingjiarb){
            mycommentvp.setCurrentItem(0);
        }else if (checkedId == R.id.yipingjiarb){
            mycommentvp.setCurrentItem(1);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping checks the matching button so the radio state follows the pager. Positions other
        // than 0 and 1 cannot occur with two fragments.
        switch (position){
            case 0:
                weipingjiarb.setChecked(true);
                break;
            case 1:
                yipingjiarb.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The parameters arrive as has-comment first and not-comment second, but they are written to
     * the buttons in the opposite order. A caller swapping them would mislabel both tabs.
     */
    @Override
    public void onGetCommentCount(String hasCommentCount, String notCommentCount) {
        weipingjiarb.setText("未评价("+notCommentCount+")");
        yipingjiarb.setText("已评价("+hasCommentCount+")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
