/*
 * Goods detail screen that loads one product through the MVP presenter. onCreate sets fixed
 * product and SKU ids, builds an image carousel from fixed URLs with a slower page-change
 * scroller, then asks the presenter for details; onGetGoodsDetailSuccess stores the result and
 * builds a three-tab bottom pager from it. RunStart replays a synthetic drag gesture on
 * all_scrollView from a background thread, and handler2 checks
 * ScrollViewContainer.mCurrentViewIndex 650 ms after a message 22 and sets gh back to true. Most
 * view callbacks for recommendations, cart and favourites have empty bodies.
 */
package test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.SimpleFragmentPagerAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketGoodsDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketGoodsDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketGoodsDetailView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.DefaultTransformer;
import com.ralralor.hdtpro.util.viewutil.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MvpActivity<IMarketGoodsDetailPresenter> implements MarketGoodsDetailView {

	private ScrollViewContainer allScrollView;
	private ScrollViewContainer all_scrollView;
	private ScrollView scr1;
	private ViewPager goodspicvp;
	private RelativeLayout goodsinfolayout;
	private TextView xiaoliangtv;
	private View line1;
	private TextView goodsnametv;
	private TextView goodspricetv;
	private TextView goodsmarketpricetv;
	private TextView guigechoosetv;
	private TextView seecommenttv;
	private RecyclerView commentexamplerv;
	private LinearLayout recommendgoodslayout;
	private RecyclerView recommendgoodsrv;
	private ScrollView scr2;
	private RelativeLayout titlebar;
	private TextView top_text;
	private TabLayout tabs;
	private ViewPager goodsdetailbottomvp;
	/**
	 * 正在进行滑动(防止多次滑动)
	 */
	boolean gh = true;
	/**
	 * 滚动视图是否可以上拉、下拉
	 */
	boolean ScrollViewConcanPullUp;
	/**
	 * RunStart copies these two values into the static ScrollViewContainer.canPullUp and
	 * canPullDown when step is 2.
	 */
	boolean ScrollViewConcanPullDown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);

		initData();
		assignView();
		initView();
		
		getGoodsDetail();
	}

	@Override
	public void initData() {
		// Fixed product and SKU ids; mAttrval is never assigned here, so the request sends null
		// for it.
		mPid = "100";
		mSkugid = "74517912";
	}

	@Override
	public void assignView() {
		allScrollView = (ScrollViewContainer) findViewById(R.id.all_scrollView);
		scr1 = (ScrollView) findViewById(R.id.scr1);
		goodspicvp = (ViewPager) findViewById(R.id.goodspicvp);
		goodsinfolayout = (RelativeLayout) findViewById(R.id.goodsinfolayout);
		xiaoliangtv = (TextView) findViewById(R.id.xiaoliangtv);
		line1 = findViewById(R.id.line1);
		goodsnametv = (TextView) findViewById(R.id.goodsnametv);
		goodspricetv = (TextView) findViewById(R.id.goodspricetv);
		goodsmarketpricetv = (TextView) findViewById(R.id.goodsmarketpricetv);
		guigechoosetv = (TextView) findViewById(R.id.guigechoosetv);
		seecommenttv = (TextView) findViewById(R.id.seecommenttv);
		commentexamplerv = (RecyclerView) findViewById(R.id.commentexamplerv);
		recommendgoodslayout = (LinearLayout) findViewById(R.id.recommendgoodslayout);
		recommendgoodsrv = (RecyclerView) findViewById(R.id.recommendgoodsrv);
		scr2 = (ScrollView) findViewById(R.id.scr2);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tabs = (TabLayout) findViewById(R.id.tabs);
		goodsdetailbottomvp = (ViewPager) findViewById(R.id.goodsdetailbottomvp);
	}

	@Override
	public void initView() {
		initGoodsViewPager();
	}

	@Override
	public IMarketGoodsDetailPresenter createPresenter() {
		return new MarketGoodsDetailPresenterImpl();
	}
	
	private List<View> mGoodsPicViewList = new ArrayList<View>();
	private TestVPAdapter mPicViewPagerAdapter;
	
	/**
	 * One inflated page view is created per URL, so the adapter receives views and URLs in
	 * matching order and count.
	 */
	private void initGoodsViewPager() {
		List<String> picList = new ArrayList<String>();
		picList.add("http://www.52ij.com/uploads/allimg/160317/1110104P8-4.jpg");
		picList.add("http://banbao.chazidian.com/uploadfile/2016-01-25/s145368924044608.jpg");
		picList.add("http://pic32.nipic.com/20130829/12906030_124355855000_2.png");
		picList.add("http://pic36.nipic.com/20131217/6704106_233034463381_2.jpg");
		picList.add("http://pic55.nipic.com/file/20141208/19462408_171130083000_2.jpg");
		if (picList != null && picList.size() > 0) {
			mGoodsPicViewList.clear();
			for (int i = 0; i < picList.size(); i++) {
				View bannerView = getLayoutInflater().inflate(R.layout.vp_item_goods_detail_vp, null);
				mGoodsPicViewList.add(bannerView);
			}
		}
		mPicViewPagerAdapter = new TestVPAdapter(this, mGoodsPicViewList, picList);
		goodspicvp.setAdapter(mPicViewPagerAdapter);
		goodspicvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// true asks ViewPager to draw pages in reverse order while DefaultTransformer is applied.
		goodspicvp.setPageTransformer(true, new DefaultTransformer());
		
		// 利用反射改变mScroller的值，控制翻页速度
		try {
			// Replaces ViewPager's private mScroller so page changes use FixedSpeedScroller; if
			// the field is missing, the exception is only printed and the default speed stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(goodspicvp.getContext(), new AccelerateInterpolator());
			field.set(goodspicvp, scroller);
			// Each page change then takes 500 ms with an accelerating curve.
			scroller.setmDuration(500);	
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	SimpleFragmentPagerAdapter mPagerAdapter;
	List<Fragment> mTabFragmentList = new ArrayList<>();
	List<String> mTabTitleList = new ArrayList<>();
	/**
	 * Needs mMarketGoodsDetail to be set, since the first tab reads its description; the lists are
	 * appended to and never cleared, so each call adds three more fragments and titles.
	 */
	private void initBottomViewPager() {
		mTabFragmentList.add(FragmentGoodsTuWenDetail.getInstance(mMarketGoodsDetail.getDescription()));
		mTabFragmentList.add(FragmentGoodsGuigeDetail.getInstance(null));
		mTabFragmentList.add(FragmentGoodsShouHouBaoZhang.getInstance(null));
		mTabTitleList.add("商家介绍");
		mTabTitleList.add("产品介绍");
		mTabTitleList.add("用户评价");
		mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mTabFragmentList, mTabTitleList, this);
		// A limit of 2 keeps all three tab fragments alive while any one is shown.
		goodsdetailbottomvp.setOffscreenPageLimit(2);
		goodsdetailbottomvp.setAdapter(mPagerAdapter);
		goodsdetailbottomvp.setCurrentItem(0);
		// setupWithViewPager builds the tabs from the adapter, so the custom views below must be
		// set after it.
		tabs.setupWithViewPager(goodsdetailbottomvp);
		tabs.setTabMode(TabLayout.MODE_FIXED);

		for (int i = 0; i < tabs.getTabCount(); i++) {
			TabLayout.Tab tab = tabs.getTabAt(i);
			tab.setCustomView(mPagerAdapter.getTabView(i));
		}
	}
	
	/**
	 * Sleeps 50 ms on the calling thread, then a background thread posts a down at (100, 80), a
	 * move to (100, 400) 50 ms later and an up 150 ms after that, a 320 px downward drag. Step 2
	 * restores the pull flags and scrolls scr1 to the top; step 0 repeats the whole sequence with
	 * step 2 after another 50 ms.
	 */
	private void RunStart(final int step) {
		SystemClock.sleep(50);
		// 在子线程中模拟一次按下、拖动、抬起的滑动手势
		new Thread() {
			public void run() {
				// 第一次的down时间
				final long downTime = SystemClock.currentThreadTimeMillis();
				MainActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MotionEvent downEvent = MotionEvent.obtain(downTime, SystemClock.currentThreadTimeMillis(),
								MotionEvent.ACTION_DOWN, 100, 80, 0);
						all_scrollView.dispatchTouchEvent(downEvent);
					}
				});
				SystemClock.sleep(50);
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 手动模拟一次ACTION_MOVE
						MotionEvent moveEvent = MotionEvent.obtain(downTime, SystemClock.currentThreadTimeMillis(),
								MotionEvent.ACTION_MOVE, 100, 400, 0);
						all_scrollView.dispatchTouchEvent(moveEvent);
					}
				});
				SystemClock.sleep(150);
				// 手动模拟一次ACTION_UP
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.currentThreadTimeMillis(),
								MotionEvent.ACTION_UP, 100, 400, 0);
						all_scrollView.dispatchTouchEvent(upEvent);
					}
				});
			}
		}.start();

		// This runs straight after the thread starts, before the posted events are dispatched.
		if (step == 2) {
			ScrollViewContainer.canPullUp = ScrollViewConcanPullUp;
			ScrollViewContainer.canPullDown = ScrollViewConcanPullDown;
			scr1.scrollTo(0, 0);
		}

		if (step == 0) {
			SystemClock.sleep(50);
			RunStart(2);
		}
	}

	/**
	 * Only message 22 is handled: it schedules a check 650 ms ahead on the uptime clock that logs
	 * whether mCurrentViewIndex is 0, then re-enables gh.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 22) {
				handler2.postAtTime(new Runnable() {
					@Override
					public void run() {
						System.out.println("ScrollViewContainer.mCurrentViewIndex__>"
								+ ScrollViewContainer.mCurrentViewIndex);
						if (ScrollViewContainer.mCurrentViewIndex == 0) {

							System.out.println("翻页完成");
							// 翻页完成

						} else {

							System.out.println("翻页失败");
							// 翻页失败

							System.out.println("ScrollViewContainer__>" + ScrollViewContainer.mCurrentViewIndex);
						}

						gh = true;
					}
				}, SystemClock.uptimeMillis() + 650);
			}
		}
	};
	
	MarketGoodsDetail mMarketGoodsDetail;
	
	String mPid;
	String mSkugid;
	String mAttrval;
	
	public static TextView title;

	@Override
	public void getGoodsDetail() {
		presenter.getGoodsDetail(mPid, mSkugid, mAttrval, getUserId_2());
	}

	@Override
	public void onGetGoodsDetailSuccess(MarketGoodsDetail marketGoodsDetail) {
		// Stored before initBottomViewPager, which reads the description from it.
		mMarketGoodsDetail = marketGoodsDetail;
		initBottomViewPager();
	}

	@Override
	public void onGetGoodsDetailError(String tip) {
		ToastUtil.showShort(this, tip);
	}

	@Override
	public void getRecommendGoods() {
	}

	@Override
	public void onGetRecommendGoodsSuccess(List<MarketGoodsListItem> recommendGoodsList) {
	}

	@Override
	public void onGetRecommendGoodsError(String tip) {
	}

	@Override
	public void addGoodsToCart() {
	}

	@Override
	public void onAddToCartSuccess() {
	}

	@Override
	public void onAddToCartError(String tip) {
	}

	@Override
	public void collectGoods() {
	}

	@Override
	public void onCollectGoodsSuccess() {
	}

	@Override
	public void onCollectGoodsError(String tip) {
	}

	@Override
	public void showLoading() {
		showProgressDialog(false, null);
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}

	@Override
	public void showTip(String tip) {
	}
}
