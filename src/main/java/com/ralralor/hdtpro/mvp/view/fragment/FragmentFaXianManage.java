/*
 * Hosts two child pages in a ViewPager and keeps the pager in step with a two-button RadioGroup,
 * where page 1 (the user's own posts) is reachable only when logged in. Otherwise it snaps back to
 * page 0 and prompts login. onViewCreated runs initData, assignView and initView in that order.
 * Two flags let setUserVisibleHint rebuild the pages only when the first-use handling in
 * onActivityCreated is done and initView has not yet run. The post-creation button is throttled
 * and also login-gated before it opens the submit activity.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.MyCommentFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySubmitShuoShuo;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class FragmentFaXianManage extends BaseFragment implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener
{

	private RelativeLayout titlebar;
	private ImageView leftbackiv;
	private TextView newshuoshuotv;
	private RadioGroup shuoshuokindrg;
	private RadioButton faxianrb, myshuoshuorb;
	private ViewPager shuoshuovp;

	/**
	 * Bundle key under which getInstance stores its string and onCreate reads it back into
	 * mArgument.
	 */
	public static final String ARGUMENT = "argument";
	public String mArgument;



	MyCommentFragmentPagerAdapter mFragmentPagerAdapter;
	Fragment mFragmentFaXian,mFragmentMyShuoShuo;
	/**
	 * Adapter backing list whose index 0 is the discovery page and index 1 the user's own page;
	 * onCheckedChanged and onPageSelected rely on these positions.
	 */
	List<Fragment> mFragmentList = new ArrayList<>();
	
	/**
	 * Cleared in onActivityCreated whether or not the fragment is visible; while it is true,
	 * setUserVisibleHint never calls initView.
	 */
	boolean isFirstUsed=true;
	/**
	 * Set by initView, so it blocks any later rebuild from setUserVisibleHint.
	 */
	boolean isShowSonFragment=false;

	/**
	 * Arguments are used rather than a field so the framework can restore the value when it
	 * re-creates the fragment.
	 */
	public static FragmentFaXianManage getInstance(String salerNo)
	{
		Bundle bundle = new Bundle();
		bundle.putString(ARGUMENT, salerNo);
		FragmentFaXianManage fragmentHomeFaXian = new FragmentFaXianManage();
		fragmentHomeFaXian.setArguments(bundle);
		return fragmentHomeFaXian;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			mArgument = bundle.getString(ARGUMENT);
		}
	}
	
	
	

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_home_faxian, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initData();
		// assignView must come before initView, because initView dereferences every view it looks
		// up.
		assignView(view);
		initView();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint())//判断是否是显示状态
		{
			if (isFirstUsed)//判断是否是第一次进行数据初始化 是 进行数据初始化
			{
				isFirstUsed=false;
				// By now onViewCreated has already run initView and set isShowSonFragment, so this
				// call only logs and skips the rebuild branch.
				setUserVisibleHint(true);
			}
		}else
		{
			isFirstUsed=false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//判断各个Fragmentt
            LogUtil.e("MyShuoShuoVisible");
            // Pages are rebuilt here only after first-use handling and only while initView has not
            // yet run. A second run would replace both child fragments in mFragmentList.
            if (!isFirstUsed&&(!isShowSonFragment))
            {
                LogUtil.e("myShuoShuoChildFragGetData");
                initView();//进行数据加载
            }
        }else
        {
            LogUtil.e("faXianFragmentVisible");
        }
	}

	@Override
	public void initData()
	{

	}

	@Override
	public void assignView(View view)
	{
		titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
		leftbackiv = (ImageView) view.findViewById(R.id.leftbackiv);
		newshuoshuotv = (TextView) view.findViewById(R.id.newshuoshuotv);
		shuoshuokindrg = (RadioGroup) view.findViewById(R.id.shuoshuokindrg);
		faxianrb = (RadioButton) view.findViewById(R.id.faxianrb);
		myshuoshuorb = (RadioButton) view.findViewById(R.id.myshuoshuorb);
		shuoshuovp = (ViewPager) view.findViewById(R.id.shuoshuovp);

	}

	@Override
	public void initView() {
		// Set first so that a visibility change arriving during or after setup does not run
		// initView a second time.
		isShowSonFragment=true;//初始化时需要关闭子Fragment初始化

		// throttleFirst drops clicks within 1000 ms of an accepted one. The filter calls isLogin
		// again after loginFirst, so a click passes only if the user is logged in at that second
		// check.
		RxView.clicks(newshuoshuotv)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						if (!isLogin()) {
							loginFirst();
						}
						return isLogin();
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						IntentUtil.startNewActivity(getActivity(), ActivitySubmitShuoShuo.class);
					}
				});

		leftbackiv.setOnClickListener(this);
		shuoshuokindrg.setOnCheckedChangeListener(this);


		mFragmentFaXian = FragmentNewFaXian.getInstance(null);
		mFragmentMyShuoShuo = FragmentNewMyShuoShuo.getInstance(null);


		// Clearing keeps the list at exactly the two fresh fragments, even if initView runs again.
		mFragmentList.clear();
		mFragmentList.add(mFragmentFaXian);
		mFragmentList.add(mFragmentMyShuoShuo);

		mFragmentPagerAdapter = new MyCommentFragmentPagerAdapter(getChildFragmentManager(),
				mFragmentList);
		shuoshuovp.setAdapter(mFragmentPagerAdapter);
		// With two pages, a limit of 2 keeps both child fragments alive while the other one is
		// shown.
		shuoshuovp.setOffscreenPageLimit(2);// 所有item缓存
		shuoshuovp.setCurrentItem(0);
		shuoshuovp.addOnPageChangeListener(this);
	}

	@Override
	public void getData()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			default:
				break;

		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Re-checking faxianrb fires this listener again with the first button's id, which moves
		// the pager back to page 0.
		if (checkedId==R.id.faxianrb)
		{
			shuoshuovp.setCurrentItem(0);
		}else if (checkedId==R.id.myshuoshuorb)
		{

			if (isLogin())
			{
				shuoshuovp.setCurrentItem(1);
			}else
			{
				faxianrb.setChecked(true);
				loginFirst();
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


	}

	@Override
	public void onPageSelected(int position) {
		// This and onCheckedChanged call each other, but the loop settles because each call sets a
		// page or button that is already current. Snapping back to page 0 reaches case 0, which
		// checks faxianrb.
		switch (position) {
			case 0:
				faxianrb.setChecked(true);
				break;
			case 1:
				if (isLogin())
				{
					myshuoshuorb.setChecked(true);
				}else
				{
					shuoshuovp.setCurrentItem(0);
					loginFirst();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
