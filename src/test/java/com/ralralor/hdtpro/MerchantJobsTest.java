/*
 * Robolectric tests of merchant browsing: the home merchants tab, the kind list with paging,
 * search with its history, today's picks, merchant detail and favourites. setUp fixes the chosen
 * city, the saved coordinates, a GPS fix and the geocoder's answer to one place, so both the
 * stored position and a fresh location match, and distance ordering gives fixed results. Tests
 * click real views, wait for server answers by polling, and compare the merchant names a list
 * holds, read from its adapter after the pull-to-refresh header. Filter drop-downs are popup
 * windows whose RecyclerViews are laid out by hand before their entries are read or tapped.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.TestSupport.CityGeocoder;
import com.ralralor.hdtpro.dao.SearchHisDao;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLocationAndRoute;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySearchResult;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySearchView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityTodayRecommendSalerList;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentCommentList;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentProductList;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Merchant browsing: the merchants tab and kind list with filters, search, today's picks, detail, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /**
     * Static so the static favourite helper can read the store; setUp assigns it before every
     * test.
     */
    private static StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        CommonUtil.putShareValue("userchoosecity", "淮安");
        // BaseActivity.getBaiDuPosition gives "lng,lat": here, beside 李记小吃 (B0001).
        CommonUtil.putShareValue("userlongitude", "119.0205");
        CommonUtil.putShareValue("userlatitude", "33.6002");
        // The home screen locates afresh through the Baidu stand-in: the same place and city.
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and a last known GPS fix let the home screen locate without a real
        // device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(119.0205);
        fix.setLatitude(33.6002);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address city = new Address(Locale.CHINA);
        city.setLocality("淮安市");
        CityGeocoder.found = Collections.singletonList(city);
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void merchantsTabFiltersByOrderAndKindsWithAndWithoutSubKinds() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"".equals(CommonUtil.getShareValue("userlatitude", ""));
            }
        });
        home.findViewById(R.id.salerrb).performClick();
        // Waits for six merchants in the default order.
        ListView list = waitForRows(home, 6);
        assertEquals(names("李记小吃", "蜀香火锅", "云南过桥米线", "星光KTV", "如意商务酒店", "丝路美发"), rows(list));

        // Nearest first, measured from the fixed position beside the first merchant, which
        // therefore stays first.
        pick(home, R.id.orderchooselayout, R.id.recycleview, "离我最近");
        expectRows(list, "李记小吃", "如意商务酒店", "云南过桥米线", "丝路美发", "蜀香火锅", "星光KTV");

        // A kind without sub-kinds reloads at once; a kind with sub-kinds shows its own sub-kinds.
        pick(home, R.id.kindchooselayout, R.id.fatherkindrecycleview, "酒店");
        expectRows(list, "如意商务酒店");
        pick(home, R.id.kindchooselayout, R.id.fatherkindrecycleview, "餐饮");
        assertEquals(names("全部", "快餐", "火锅", "米线"), texts(popupList(R.id.childkindrecycleview)));
        clickText(popupList(R.id.childkindrecycleview), "米线");
        expectRows(list, "云南过桥米线");
    }


    @Test
    public void kindListFromHomeLoadsTheNextPageAndOpensAMerchant() {
        // Ten more restaurants in the city, so the kind's list runs to a second page.
        com.google.gson.JsonArray merchants = server.store.list("merchants");
        for (int i = 1; i <= 10; i++) {
            com.google.gson.JsonObject m = new com.google.gson.JsonParser().parse(merchants.get(0).toString()).getAsJsonObject();
            m.addProperty("BusinessNo", "F" + i);
            m.addProperty("BusinessName", "分店" + i);
            merchants.add(m);
        }
        ActivitySalerList screen = Robolectric.buildActivity(ActivitySalerList.class,
                new Intent().putExtra("classtype", "餐饮")).setup().get();
        // The first page stops at ten rows though thirteen restaurants match, so pulling up has a
        // second page to load.
        ListView list = waitForRows(screen, 10);
        assertEquals(names("李记小吃", "蜀香火锅", "云南过桥米线", "分店1", "分店2", "分店3", "分店4", "分店5", "分店6", "分店7"), rows(list));
        // Calls the pull-up handler directly, as the list would on a pull, to fetch the next page.
        screen.onPullUpToRefresh(null);
        expectRows(list, "李记小吃", "蜀香火锅", "云南过桥米线", "分店1", "分店2", "分店3", "分店4", "分店5", "分店6", "分店7",
                "分店8", "分店9", "分店10");

        // Position 2, after the header at 0, is the second merchant, number B0002.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNewSalerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("B0002", detail.getStringExtra("businessno"));
    }

    @Test
    public void searchKeepsTheHistoryAndListsTheMerchantsOfTheKeyword() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        final ActivitySearchView search = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        final GridView hot = (GridView) search.findViewById(R.id.hotserachgv);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the four hot keywords served for the city.
                return hot.getAdapter().getCount() == 4;
            }
        });
        assertEquals("火锅", hot.getAdapter().getItem(0));

        ((EditText) search.findViewById(R.id.searchkeywordet)).setText("火锅");
        search.findViewById(R.id.rightedittv).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals("火锅", result.getStringExtra("keyword"));
        ActivitySearchResult found = Robolectric.buildActivity(ActivitySearchResult.class, result).setup().get();
        expectRows(waitForRows(found, 1), "蜀香火锅");
        // The search raises the keyword's count in the store.
        assertEquals(10, server.store.find("hotKeyWords", "KeyWord", "火锅").get("Count").getAsInt());

        // The history shows the word on the next visit; its footer clears it.
        ActivitySearchView again = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        idle();
        ListView history = (ListView) again.findViewById(R.id.searchhislv);
        assertEquals("火锅", ((SearchHisItem) history.getAdapter().getItem(0)).getSearchKey());
        again.findViewById(R.id.footerdeletelayout).performClick();
        idle();
        assertEquals(View.GONE, history.getVisibility());
        // Clearing removes the words from the local history database, not just from the list.
        assertEquals(0, new SearchHisDao(again).querySearchHisByUserIdAndLimit("1", 10).size());

        // A word already in one account's history still goes into another account's.
        search.findViewById(R.id.rightedittv).performClick();
        TestSupport.loggedInAs("2", "lisi", "B0001");
        search.findViewById(R.id.rightedittv).performClick();
        assertEquals(1, new SearchHisDao(search).querySearchHisByUserIdAndLimit("2", 10).size());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordWithoutMerchantsShowsTheEmptyView() {
        ActivitySearchView search = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        search.findViewById(R.id.rightedittv).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // An empty keyword starts no results screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        final ActivitySearchResult found = Robolectric.buildActivity(ActivitySearchResult.class,
                new Intent().putExtra("keyword", "海鲜")).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE;
            }
        });
        // No merchant matches, so the list holds no merchant rows and the empty view is shown.
        assertEquals(0, rows(((PullToRefreshListView) found.findViewById(R.id.salerlv)).getRefreshableView()).size());
    }

    @Test
    public void todaysPicksAreTheCitysRecommendedMerchants() {
        ActivityTodayRecommendSalerList picks = Robolectric.buildActivity(ActivityTodayRecommendSalerList.class).setup().get();
        expectRows(waitForRows(picks, 3), "李记小吃", "蜀香火锅", "星光KTV");
    }

    @Test
    public void merchantDetailShowsIntroProductsAndReviewsDialsAndCollects() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        final ActivityNewSalerDetail detail = openDetail("B0001");
        assertEquals("李记小吃", text(detail, R.id.salernametv));
        // Shows the merchant's lowest cash-back percentage.
        assertEquals("5%", text(detail, R.id.leastbackmoneypercentertv));
        detail.findViewById(R.id.addresstv).performClick();
        assertEquals(ActivityLocationAndRoute.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.salerpiciv).performClick();
        // Tapping the picture starts the picture viewer with the merchant's two picture URLs.
        assertEquals(2, ((List<?>) shadowOf(detail).getNextStartedActivity().getSerializableExtra("picurls")).size());

        // The products and reviews lists live in the detail's pager fragments; their views are
        // found through the fragment manager.
        final RecyclerView products = (RecyclerView) fragmentView(detail, FragmentProductList.class).findViewById(R.id.recycleview);
        final RecyclerView reviews = (RecyclerView) fragmentView(detail, FragmentCommentList.class).findViewById(R.id.rv);
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The RecyclerView gets no child views until it is measured and laid out, so each
                // poll lays it out before reading its texts.
                return allTexts(laidOut(products)).contains("淮山鸭血汤");
            }
        });
        tabs.getTabAt(2).select();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return allTexts(laidOut(reviews)).contains("排队有点久");
            }
        });
        List<String> reviewTexts = allTexts(reviews);
        // The review "排队有点久" is listed before "味道很好，分量足".
        assertTrue(reviewTexts.indexOf("排队有点久") < reviewTexts.indexOf("味道很好，分量足"));
        clickText(products, "招牌锅贴");
        Intent goods = shadowOf(detail).getNextStartedActivity();
        // The product row opens the mall's goods detail with that product's id, and the goods
        // screen shows the same name and its price.
        assertEquals("21", goods.getStringExtra("market_productid"));
        // The product opens as itself in the mall.
        View shown = Robolectric.buildActivity(ActivityMarketGoodsDetail.class, goods).setup().get().getWindow().getDecorView();
        TestSupport.waitForText(shown, R.id.goodsnametv, "招牌锅贴");
        assertEquals("¥12.00", text(shown, R.id.goodspricetv));

        detail.findViewById(R.id.calltv).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling opens the dialer with the merchant's number instead of calling.
        assertEquals("tel:051780000001", dial.getDataString());

        // The collect button toggles: the first tap stores a favourite, the second removes it.
        detail.findViewById(R.id.collecttv).performClick();
        waitForToast("收藏成功");
        assertNotNull(favourite("1", "B0001"));
        detail.findViewById(R.id.collecttv).performClick();
        waitForToast("取消收藏成功");
        assertNull(favourite("1", "B0001"));
    }

    @Test
    public void collectingNeedsALoginAndAnUnknownMerchantShowsTheServersMessage() {
        // Not logged in here, so collecting is refused with a toast and the login screen.
        ActivityNewSalerDetail detail = openDetail("B0003");
        detail.findViewById(R.id.collecttv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityNewSalerDetail unknown = Robolectric.buildActivity(ActivityNewSalerDetail.class,
                new Intent().putExtra("businessno", "B9999")).setup().get();
        // An unknown merchant number shows the server's message, after which neither collect nor
        // call starts any screen.
        waitForToast("该商家不存在");
        unknown.findViewById(R.id.collecttv).performClick();
        unknown.findViewById(R.id.calltv).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void myCollectedMerchantsShowWhatTheDetailCollectedNearestFirst() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        // Collecting B0005 gives user "1" a second favourite beside the seeded one.
        ActivityNewSalerDetail detail = openDetail("B0005");
        detail.findViewById(R.id.collecttv).performClick();
        waitForToast("收藏成功");

        final ActivityMyCollect mine = Robolectric.buildActivity(ActivityMyCollect.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.lv);
        TestSupport.waitForRows(list, 2);
        // Favourites are ordered by distance from the fixed position: the hotel at 713 m comes
        // first.
        assertEquals("如意商务酒店", ((SalerItem) list.getAdapter().getItem(0)).getBusinessName());
        assertEquals("星光KTV", ((SalerItem) list.getAdapter().getItem(1)).getBusinessName());
        assertEquals("713m", ((SalerItem) list.getAdapter().getItem(0)).getStrDistance());
    }

    // ---- helpers ----

    private static ActivityNewSalerDetail openDetail(String businessNo) {
        final ActivityNewSalerDetail detail = Robolectric.buildActivity(ActivityNewSalerDetail.class,
                new Intent().putExtra("businessno", businessNo)).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.salernametv) != null;
            }
        });
        return detail;
    }

    /**
     * Searches the store's favourites for the user and merchant pair, returning null when there is
     * none.
     */
    private static com.google.gson.JsonObject favourite(String userId, String businessNo) {
        for (com.google.gson.JsonElement e : server.store.list("favorites")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (f.get("UserId").getAsString().equals(userId) && f.get("BusinessNo").getAsString().equals(businessNo)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Returns the view of the detail's first fragment of that class; a missing fragment fails the
     * test.
     */
    private static View fragmentView(ActivityNewSalerDetail detail, Class<?> cls) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Forces an exact 480 by 3000 pixel measure and layout, tall enough for the lists here to
     * create their rows.
     */
    private static <V extends View> V laidOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 3000);
        return v;
    }

    /**
     * Collects the texts of the view and all its descendants depth-first, parent before children.
     */
    private static List<String> allTexts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) {
            l.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            l.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Taps the view showing that text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        // Finds the first view showing exactly that text, depth-first.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + allTexts(root));
        }
        // Row texts often have no listener of their own, so the climb goes up to the first parent
        // that handles clicks.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView with exactly that text, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> names(String... names) {
        List<String> l = new ArrayList<>();
        java.util.Collections.addAll(l, names);
        return l;
    }

    /**
     * Polls until the merchant list has an adapter with at least that many merchants beyond its
     * header, then returns the inner ListView; the one-slot array carries it out of the anonymous
     * class.
     */
    private static ListView waitForRows(final Activity activity, final int count) {
        final ListView[] list = new ListView[1];
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = activity.findViewById(R.id.salerlv);
                if (v == null) {
                    return false;
                }
                list[0] = ((PullToRefreshListView) v).getRefreshableView();
                return list[0].getAdapter() != null && list[0].getAdapter().getCount() - 1 >= count;
            }
        });
        return list[0];
    }

    /** Waits (10 s at most) for the list to show these merchants in this order. */
    private static void expectRows(ListView list, String... expected) {
        // Polls every 20 ms, idling the main looper each time, then asserts once, so a timeout
        // fails with the expected and actual names.
        long end = System.currentTimeMillis() + 10000;
        while (!rows(list).equals(names(expected)) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(names(expected), rows(list));
    }

    /** Names of the merchant rows a list shows (its first row is the pull-to-refresh header). */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((SalerItem) list.getAdapter().getItem(i)).getBusinessName());
        }
        return names;
    }

    /** Opens a filter header's drop-down and taps the entry with that text. */
    private static void pick(Activity activity, int header, int listId, String text) {
        // The header click opens the popup; idling lets it show before the latest popup window is
        // read.
        activity.findViewById(header).performClick();
        idle();
        clickText(popupList(listId), text);
    }

    private static RecyclerView popupList(int id) {
        // Reads the most recent popup the application showed, then lays out the list it holds so
        // its rows exist.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = (RecyclerView) popup.getContentView().findViewById(id);
        return laidOut(rv);
    }

    /**
     * Reads only the laid-out child rows, taking the first text of each.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(firstText(rv.getChildAt(i)).getText().toString());
        }
        return l;
    }

    /**
     * Depth-first search for the first TextView in a row; null if the row has none.
     */
    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
