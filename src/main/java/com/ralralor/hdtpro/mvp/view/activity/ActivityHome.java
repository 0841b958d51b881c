/*
 * Runs the main tab screen: a ViewPager of four fragments kept in step with a bottom RadioGroup,
 * plus an rb_wenpai button that opens Main2Activity. onCreate starts the push SDK, reads the saved
 * city, builds the pager and asks for write-storage access; MPermissions routes the outcome to the
 * grant or deny method. onActivityResult opens scanned web links or seller details, and restores
 * the earlier tab when Main2Activity returns. Back needs two presses within two seconds to exit,
 * and leaving stops the push service.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.hdtpro.Main2Activity;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.HomeFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentFaXianHomeNew;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarket;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewIndex;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewSalerList;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentPersonalCenter;
import com.ralralor.hdtpro.util.AutoUpdate;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class ActivityHome extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{
	private ViewPager mMainViewPager;
	private RadioGroup mHomeRadioGroup;
	private RadioButton mIndexRb,mSalerRb,mMeRb,mMarketrb,mFaXianrb;

	Fragment mIndexFragment,mSalerFragment,mMeFragment,mMarketFragment,mFaXianFragment;
	//获取数据
	String mLocalCity,mLocateCity;
	/**
	 * Position in this list is the page index: 0 index, 1 saler, 2 market, 3 me. onCheckedChanged
	 * and onPageSelected hard-code the same numbers, so reordering here means changing both.
	 */
	List<Fragment> mFragmentList = new ArrayList<Fragment>();
	HomeFragmentPagerAdapter mFragmentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushManager.getInstance().initialize(getApplicationContext());
		setContentView(R.layout.activity_home);
		getWindow().setBackgroundDrawable(null);
		getDataFromLastActivity();
		initData();
		assignView();
        initView();
		MPermissions.requestPermissions(this, PERMISSIONS_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

	}

	private void getDataFromLastActivity() {
	}

	@Override
	public void initData() {

        // Both fields read the same shared key with the same default, so they always start with
        // equal values.
        mLocalCity = (String) CommonUtil.getShareValue("userchoosecity", "淮安");
        mLocateCity = (String) CommonUtil.getShareValue("userchoosecity", "淮安");
    }

	@Override
	public void assignView() {
		mMainViewPager = (ViewPager) findViewById(R.id.mainviewpager);
		mHomeRadioGroup = (RadioGroup) findViewById(R.id.tabchooserg);
		mIndexRb = (RadioButton) findViewById(R.id.indexrb);
		mSalerRb = (RadioButton) findViewById(R.id.salerrb);
		mMeRb = (RadioButton) findViewById(R.id.merb);
		mMarketrb=(RadioButton)findViewById(R.id.marketrb);
		mFaXianrb=(RadioButton)findViewById(R.id.faxianrb);
        rbWenpai=(RadioButton) findViewById(R.id.rb_wenpai);
	}

	@Override
	public void initView() {

		// The group reports tab changes to onCheckedChanged; its background alpha of 100 on the
		// 0–255 scale leaves it about 39% opaque.
		mHomeRadioGroup.setOnCheckedChangeListener(this);
		//设置背景透明度
		mHomeRadioGroup.getBackground().setAlpha(100);

		mIndexFragment = FragmentNewIndex.getInstance(mLocalCity,mLocateCity,true);
		mSalerFragment = FragmentNewSalerList.getInstance(null);
        mFaXianFragment = FragmentFaXianHomeNew.getInstance(null);
		mMarketFragment = FragmentMarket.getInstance(null);
		mMeFragment=FragmentPersonalCenter.getInstance(null);
        mFragmentList.add(mIndexFragment);
        mFragmentList.add(mSalerFragment);
        mFragmentList.add(mMarketFragment);
		mFragmentList.add(mMeFragment);

		mFragmentAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		// A limit of 5 is more than the four pages, so no page ever falls outside the kept range
		// when swiping.
		mMainViewPager.setOffscreenPageLimit(5);
		mMainViewPager.setAdapter(mFragmentAdapter);
		mMainViewPager.setCurrentItem(0);
		// Seeds the remembered tab with the index tab, so returning from Main2Activity before any
		// other tab was chosen goes back to page 0.
		checkIdBeforeWenpai=mIndexRb.getId();
		mMainViewPager.addOnPageChangeListener(this);
        rbWenpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ActivityHome.this,Main2Activity.class),0);
            }
        });
	
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// checkIdBeforeWenpai keeps the last tab other than rb_wenpai. Checking rb_wenpai
		// therefore neither moves the pager, since the switch has no case for it, nor loses the
		// tab to restore.
		rbCheckIdNow=i;
		if (i != R.id.rb_wenpai) {
			checkIdBeforeWenpai = i;
		}
		switch(i){
		case R.id.salerrb:

			mMainViewPager.setCurrentItem(1,false);
			break;
		case R.id.indexrb:

			mMainViewPager.setCurrentItem(0,false);
			break;
		case R.id.marketrb:

			mMainViewPager.setCurrentItem(2,false);
			break;
		case R.id.merb:

			mMainViewPager.setCurrentItem(3,false);
			break;
		}	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors onCheckedChanged: a swipe checks the tab for the new position, which keeps the
		// RadioGroup in step with the pager.
		switch (position) {
		case 3:
			mMeRb.setChecked(true);
			break;
		case 0:
			mIndexRb.setChecked(true);
			break;
		case 1:
			mSalerRb.setChecked(true);
			break;
		case 2:
			mMarketrb.setChecked(true);
			break;

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2048 with result 2049 carries a scanned string; other result codes for 2048
		// are ignored.
		if(requestCode== 2048){
			switch (resultCode){
				case 2049:
					String scanresult = data.getStringExtra("erweimascanresult");
					LogUtil.e("scanresult:"+scanresult);
					// A string matching Patterns.WEB_URL opens in a browser; anything else is
					// tried as JSON.
					if(Patterns.WEB_URL.matcher(scanresult).matches()){
						 Intent intent= new Intent();
						 intent. setAction ( "android.intent.action.VIEW" );
						 Uri content_url = Uri. parse (scanresult) ;
						 intent. setData ( content_url);
						 // The link goes to this named browser component when it is installed,
						 // otherwise the system chooses one.
						 intent. setClassName ( "com.android.browser",  "com.android.browser.BrowserActivity" ) ;
						 if (intent.resolveActivity(getPackageManager()) == null) {
							 intent.setComponent(null);
						 }
						 startActivity( intent );
					}else {
						JsonParser parser = new JsonParser();
						JsonElement parsed;
						try {
							parsed = parser.parse(scanresult);
						} catch (JsonParseException e) {
							parsed = JsonNull.INSTANCE;
						}
						// Unparseable or non-object text becomes an empty object, so nothing
						// opens. For example, plain hello parses as a string and is dropped, while
						// {"type":"SALLER","businessno":"B1"} opens seller detail for B1.
						JsonObject o = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
						if (o.has("type") && o.get("type").getAsString().equals("SALLER")) {
							String businessno = o.get("businessno").getAsString();
							Intent tosalerdetailintent = new Intent(ActivityHome.this,ActivityNewSalerDetail.class);
							tosalerdetailintent.putExtra("businessno",businessno);
							startActivity(tosalerdetailintent);
						}
					}
			}
		}else if (requestCode == 0) {
			// Any result from Main2Activity re-checks the remembered tab, and onCheckedChanged
			// then moves the pager back to it.
			mHomeRadioGroup.check(checkIdBeforeWenpai);
		}
	}
	/**
	 * Starts at 0, so the first back press always exceeds the two-second gap and only shows the
	 * toast.
	 */
	private long mExitTime;
	/**
	 * Must stay a compile-time constant for the permission annotations below, and must equal 1000
	 * in the permission proxy.
	 */
	private final int PERMISSIONS_CODE_WRITE_STORAGE=1000;

	private int rbCheckIdNow;
	private int checkIdBeforeWenpai;
	private boolean alreadyStartMain2 = false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	private RadioButton rbWenpai;
	@Override
	protected void onDestroy() {
		PushManager.getInstance().stopService(getApplicationContext());
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
				// For example, a press at 10,000 ms with mExitTime 0 shows the toast and stores
				// 10,000; a press at 11,500 ms comes 1,500 ms later and exits.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                    ToastUtil.showShort(this, "再按一次退出");
                    mExitTime = System.currentTimeMillis();//更新mExitTime
                } else {
					PushManager.getInstance().stopService(getApplicationContext());
					finish();
                }
                break;
            default:
                handled =  super.onKeyDown(keyCode, event);
        }

        return handled;
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
	public void requestPermissionWriteStorgeSuccess(){
		AutoUpdate autoUpdate = new AutoUpdate();
		// The update check runs only after write-storage access is granted.
		autoUpdate.doupdate(this,false);
	}
	@PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
	public void requestPermissionWriteStorgeFail(){
		// On denial only this toast shows; no update check runs.
		ToastUtil.showShort(this,"未获取本地存储权限，无法存储新版本");
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.e("backToHome");
	}
}
