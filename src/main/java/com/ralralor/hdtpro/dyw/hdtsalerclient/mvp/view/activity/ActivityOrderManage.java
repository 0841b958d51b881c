/*
 * Shows orders split into five tabs, each a ViewPager page holding a FragmentOrderList created
 * from a status string ("" for all, then 待付款, 待确认, 已确认, 退款). The status passed in the intent picks
 * the first page through getNowShowOrderFragIndex, so initData must run before initView reads
 * mCurShowOrderState. After setup the RadioGroup and the ViewPager follow each other: checking a
 * button moves the pager in onCheckedChanged, and swiping checks the matching button in
 * onPageSelected. Page index i, button i and status i must line up across initView, both listeners
 * and getNowShowOrderFragIndex.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.HomeFragmentPagerAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理界面
 */
public class ActivityOrderManage extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private RadioGroup consumekindrg;
	private RadioButton allrb, waittopayrb, waittoensurerb, hasensurerb,
			tuikuanrb;
	private ViewPager vp;// 显示订单管理的viewpager
	private String mCurShowOrderState;

	HomeFragmentPagerAdapter mFragmentAdapter;
	List<Fragment> mFragmentList = new ArrayList<Fragment>();
	FragmentOrderList mFragmentOrderAll, mFragmentOrderWaitPay,
			mFragmentOrderWaitEnsure, mFragmentOrderHasEnsure,
			mFragmentOrderTuiKuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_manage);
		initTitleBar(null, null, "订单管理", true, null);
		initData();
		assignView();
		initView();
	}

	@Override
	public void initData() {
		// The extra has to be present: getNowShowOrderFragIndex switches on this value, and a
		// switch on a null String throws NullPointerException.
		mCurShowOrderState = getIntent().getStringExtra(
				"intent_key_cur_show_order_type");
	}

	@Override
	public void assignView() {
		consumekindrg = (RadioGroup) findViewById(R.id.consumekindrg);
		allrb = (RadioButton) findViewById(R.id.allrb);
		waittopayrb = (RadioButton) findViewById(R.id.waittopayrb);
		waittoensurerb = (RadioButton) findViewById(R.id.waittoensurerb);
		hasensurerb = (RadioButton) findViewById(R.id.hasensurerb);
		tuikuanrb = (RadioButton) findViewById(R.id.tuikuanrb);

		vp = (ViewPager) findViewById(R.id.vp);
	}

	@Override
	public void initView() {
		consumekindrg.setOnCheckedChangeListener(this);

		mFragmentOrderAll = FragmentOrderList.getInstance("");
		mFragmentOrderWaitPay = FragmentOrderList.getInstance("待付款");
		mFragmentOrderWaitEnsure = FragmentOrderList.getInstance("待确认");
		mFragmentOrderHasEnsure = FragmentOrderList.getInstance("已确认");
		mFragmentOrderTuiKuan = FragmentOrderList.getInstance("退款");
		// The order of adding fixes page indexes 0 to 4, which the radio buttons and the status
		// lookup depend on.
		mFragmentList.add(mFragmentOrderAll);
		mFragmentList.add(mFragmentOrderWaitPay);
		mFragmentList.add(mFragmentOrderWaitEnsure);
		mFragmentList.add(mFragmentOrderHasEnsure);
		mFragmentList.add(mFragmentOrderTuiKuan);
		int nowShowFragmentIndex = getNowShowOrderFragIndex(mCurShowOrderState);
		mFragmentAdapter = new HomeFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentList);
		// With five pages, a limit of 4 keeps every other page attached, so no order list is
		// destroyed and rebuilt when tabs change.
		vp.setOffscreenPageLimit(4);
		vp.setAdapter(mFragmentAdapter);
		vp.setCurrentItem(nowShowFragmentIndex);
		// The radio button is checked by hand because the page-change listener is added only after
		// the first page is set; checking it fires onCheckedChanged, which sets the same page
		// again.
		initOrderKindRadioGroup(nowShowFragmentIndex);
		vp.addOnPageChangeListener(this);
	}

	public void initOrderKindRadioGroup(int vpCurIndex) {
		switch (vpCurIndex) {
		case 0:
			allrb.setChecked(true);
			break;
		case 1:
			waittopayrb.setChecked(true);
			break;
		case 2:
			waittoensurerb.setChecked(true);
			break;
		case 3:
			hasensurerb.setChecked(true);
			break;
		case 4:
			tuikuanrb.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a status string to its page; for example "待确认" gives 2, and any unknown string falls to
	 * the default and stays 0, the all-orders page.
	 */
	public int getNowShowOrderFragIndex(String curShowOrderType) {
		int index = 0;
		switch (curShowOrderType) {
		case "":
			index = 0;
			break;
		case "待付款":
			index = 1;
			break;
		case "待确认":
			index = 2;
			break;
		case "已确认":
			index = 3;
			break;
		case "退款":
			index = 4;
			break;
		default:
			break;
		}
		return index;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.allrb:
			// False jumps to the page without the scroll animation.
			vp.setCurrentItem(0, false);
			break;
		case R.id.waittopayrb:
			vp.setCurrentItem(1, false);
			break;
		case R.id.waittoensurerb:
			vp.setCurrentItem(2, false);
			break;
		case R.id.hasensurerb:
			vp.setCurrentItem(3, false);
			break;
		case R.id.tuikuanrb:
			vp.setCurrentItem(4, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button here triggers onCheckedChanged, which sets the same page; the round
		// trip ends there because checking an already-checked button does not notify the group
		// again.
		switch (position) {
		case 0:
			allrb.setChecked(true);
			break;
		case 1:
			waittopayrb.setChecked(true);
			break;
		case 2:
			waittoensurerb.setChecked(true);
			break;
		case 3:
			hasensurerb.setChecked(true);
			break;
		case 4:
			tuikuanrb.setChecked(true);
			break;
		default:
			break;
		}
	}

}
