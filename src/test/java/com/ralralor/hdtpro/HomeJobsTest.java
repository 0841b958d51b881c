/*
 * Robolectric tests cover the launcher and the home screen: the splash, ads stored through
 * AdsPicDao, the tab pager and back-to-exit, the update check, the index page's kinds, banners and
 * merchants, city and district choice, QR scanning, daily sign-in and the merchant entry. Most
 * tests build ActivityHome through home(), which clears the server's call log and waits until the
 * index fragment shows merchants and four kinds. Flows across screens are followed by building the
 * next activity from the started intent and handing its result back with receiveResult. Server
 * state comes from the StubServer's store, which tests change before acting.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.started;
import static com.ralralor.hdtpro.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dyw.myerweimalib.android.CaptureActivity;
import com.ralralor.hdtpro.TestSupport.CityGeocoder;
import com.google.gson.JsonObject;
import com.ralralor.hdtpro.citychoose.ActivityCityChoose;
import com.ralralor.hdtpro.citychoose.DistrictChooseActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.RenZhengTypeActivity;
import com.ralralor.hdtpro.dao.AdsPicDao;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAds;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAdsHuoDong;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewSalerDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySalerList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityWelcome;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentNewIndex;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The start (splash, ads, home and its tabs) and the home tab's jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Storage is granted for every test so the splash goes on to its ad check; the refusal
        // test denies it again.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void launchShowsTheNewestAdsOnceThenHome() {
        // The first launch must open ActivityAds, with the newest ad set, version 2 with two
        // pictures, saved through AdsPicDao.
        Activity ads = launch();
        assertTrue(ads instanceof ActivityAds);
        AdsPicDao dao = new AdsPicDao(ads);
        assertEquals(2, dao.getMaxAdsVersion());
        assertEquals(2, dao.getAdsPicInfoByVersion(2).size());
        ViewPager pages = (ViewPager) ads.findViewById(R.id.adsvp);
        assertEquals(2, pages.getAdapter().getCount());
        // The home button is found after turning to page 1, the last of the two pages; it must
        // start home and finish the ads screen.
        pages.setCurrentItem(1);
        pages.findViewById(R.id.tohometv).performClick();
        started(ads, ActivityHome.class);
        assertTrue(ads.isFinishing());

        // A second launch skips the ads already shown and goes straight home.
        assertTrue(launch() instanceof ActivityHome);
    }

    @Test
    public void noAdsOnTheServerOpensHome() {
        // With no ad pictures on the server the splash must still call the guide-page API and then
        // open home.
        while (server.store.list("adPictures").size() > 0) {
            server.store.list("adPictures").remove(0);
        }
        assertTrue(launch() instanceof ActivityHome);
        assertTrue(TestSupport.called(server, "ClientApi/GetGuidPage"));
    }

    @Test
    public void refusingStorageOnTheSplashOpensHomeWithoutAds() {
        // With storage denied, the splash requests it with request code 2 and a denial answer
        // sends it home without calling the guide-page API.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // One second of main-looper clock time runs the splash's timed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, shadowOf(welcome).getLastRequestedPermission().requestCode);
        welcome.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        started(welcome, ActivityHome.class);
        assertTrue(welcome.isFinishing());
        assertFalse(TestSupport.called(server, "ClientApi/GetGuidPage"));
    }

    @Test
    public void tabsFollowThePagerAndBackTwiceExits() {
        ActivityHome home = home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.mainviewpager);
        ((RadioButton) home.findViewById(R.id.marketrb)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) home.findViewById(R.id.merb)).isChecked());

        home.findViewById(R.id.rb_wenpai).performClick();
        // rb_wenpai starts Main2Activity for a result; a cancelled result must leave the previous
        // tab and page selected.
        Intent wenpai = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Main2Activity.class.getName(), wenpai.getComponent().getClassName());
        shadowOf(home).receiveResult(wenpai, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) home.findViewById(R.id.merb)).isChecked());
        assertEquals(3, pager.getCurrentItem());

        // The storage grant ran the update check, silent: the seeded release is the installed one.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.called(server, "ClientApi/GetVersion");
            }
        });
        assertNull(updateDialog());

        // The first back press only toasts and keeps home open; the second, right after it,
        // finishes home.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerReleaseIsOfferedOnStart() {
        JsonObject release = new JsonObject();
        // VersionCode 2 is above the seeded release, so the start-up check must show the update
        // dialog with VersionInf as its message.
        release.addProperty("VersionCode", "2");
        release.addProperty("VersionName", "1.1");
        release.addProperty("VersionInf", "修复问题");
        release.addProperty("DownUrl", "Upload/apk/hdt_2.apk");
        server.store.list("appVersions").add(release);
        home();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog() != null;
            }
        });
        assertEquals("修复问题", ((TextView) updateDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void homeShowsKindsBannersAndTheCitysMerchantsByRebate() {
        ActivityHome home = home();
        View index = index(home).getView();
        RecyclerView merchants = (RecyclerView) index.findViewById(R.id.recommendsalerrv);
        // The seeded city has six merchants; the top row must be the one with a 12% rebate,
        // followed by the given second merchant.
        assertEquals(6, merchants.getAdapter().getItemCount());
        assertEquals("星光KTV", text(merchants.getChildAt(0), R.id.salernametv));
        assertEquals("12%", text(merchants.getChildAt(0), R.id.leastbackmoneypercentertv));
        assertEquals("蜀香火锅", text(merchants.getChildAt(1), R.id.salernametv));

        RecyclerView kinds = (RecyclerView) index.findViewById(R.id.salerkindrv);
        // The four kinds are read in layout order, and clicking one passes its name as classtype
        // to the merchant list.
        assertEquals(Arrays.asList("餐饮", "酒店", "休闲娱乐", "丽人"), texts(kinds));
        kinds.getChildAt(2).performClick();
        assertEquals("休闲娱乐", started(home, ActivitySalerList.class).getStringExtra("classtype"));

        // A merchant row and banner page 1 each pass their businessno extra to the merchant
        // detail.
        merchants.getChildAt(0).performClick();
        assertEquals("B0004", started(home, ActivityNewSalerDetail.class).getStringExtra("businessno"));

        bannerPage(index, 1).performClick();
        assertEquals("B0002", started(home, ActivityNewSalerDetail.class).getStringExtra("businessno"));
    }

    @Test
    public void anActivityBannerOpensItsPromotionPage() {
        ActivityHome home = home();
        // Banner page 0 is an activity banner, which starts ActivityAdsHuoDong, whose WebView must
        // load the banner's page address.
        bannerPage(index(home).getView(), 0).performClick();
        Intent intent = started(home, ActivityAdsHuoDong.class);
        ActivityAdsHuoDong page = Robolectric.buildActivity(ActivityAdsHuoDong.class, intent).setup().get();
        assertEquals("http://server.example/Activity/spring.html",
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void theLocatedCityIsOfferedAndItsMerchantsShownWithDistances() {
        // CityGeocoder answers with the Address list set here; with fine location granted and a
        // last known GPS location, home must offer the located city in a platform AlertDialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.1320);
        fix.setLatitude(30.2510);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        CityGeocoder.found = Collections.singletonList(address);

        ActivityHome home = home();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(android.app.AlertDialog.class) != null;
            }
        });
        // button1 is the dialog's positive button; accepting reloads merchants for that city and
        // stores the city name without its trailing 市 as userchoosecity.
        shown(android.app.AlertDialog.class).findViewById(android.R.id.button1).performClick();
        View index = index(home).getView();
        RecyclerView merchants = waitForMerchant(index, "西湖小馆");
        assertEquals(1, merchants.getAdapter().getItemCount());
        // 222m is the distance shown from the set location to the only merchant in that city.
        assertEquals("222m", text(merchants.getChildAt(0), R.id.distancetv));
        assertEquals("杭州", text(index, R.id.leftedittv));
        assertEquals("杭州", CommonUtil.getShareValue("userchoosecity", ""));
    }

    @Test
    public void theChosenCityAndDistrictReloadTheMerchants() {
        ActivityHome home = home();
        View index = index(home).getView();
        // District row 1 narrows the list to four merchants led by the given one, and the label
        // shows the district.
        assertEquals("淮安,清江浦区", chooseDistrict(home, index, 1));
        RecyclerView merchants = waitForMerchant(index, "云南过桥米线");
        assertEquals(4, merchants.getAdapter().getItemCount());
        assertEquals("清江浦区", text(index, R.id.leftedittv));

        // 全城 is the whole city: no district is sent.
        assertEquals("淮安,全城", chooseDistrict(home, index, 0));
        // Row 0 restores all six merchants and the city label.
        final RecyclerView all = (RecyclerView) index.findViewById(R.id.recommendsalerrv);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getAdapter().getItemCount() == 6;
            }
        });
        assertEquals("淮安", text(index, R.id.leftedittv));
    }

    /** Chooses the first city and the district at that row, from home's city label; returns what the city screen answered. */
    private static String chooseDistrict(ActivityHome home, View index, int row) {
        index.findViewById(R.id.leftedittv).performClick();
        Intent toCities = started(home, ActivityCityChoose.class);
        ActivityCityChoose cities = Robolectric.buildActivity(ActivityCityChoose.class, toCities).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.citylv);
        // The city list's first row is clicked with its laid-out child view.
        cityList.performItemClick(cityList.getChildAt(0), 0, 0);
        Intent toDistricts = started(cities, DistrictChooseActivity.class);
        final DistrictChooseActivity districts = Robolectric.buildActivity(DistrictChooseActivity.class, toDistricts).setup().get();
        final ListView districtList = (ListView) districts.findViewById(R.id.lv_districts);
        // The district list fills only after a load, so the row is clicked once it has items.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return districtList.getCount() > 0;
            }
        });
        districtList.performItemClick(districtList.getChildAt(row), row, row);
        // Results are handed back by hand, district screen to city screen and then city screen to
        // home, as the activity stack would deliver them.
        shadowOf(cities).receiveResult(toDistricts, shadowOf(districts).getResultCode(), shadowOf(districts).getResultIntent());
        shadowOf(home).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return shadowOf(cities).getResultIntent().getStringExtra("newcity");
    }

    @Test
    public void aScannedMerchantCodeOpensTheMerchantAndALinkTheBrowser() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityHome home = home();
        // A JSON code of type SALLER must open that merchant's detail.
        scan(home, "{\"type\":\"SALLER\",\"businessno\":\"B0002\"}");
        assertEquals("B0002", started(home, ActivityNewSalerDetail.class).getStringExtra("businessno"));
        // A link must open the browser package with the link as the intent data.
        scan(home, "http://server.example/shop/B0002");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
        assertEquals("http://server.example/shop/B0002", browser.getDataString());
        scan(home, "B0002");
        // Plain text opens nothing after the scanner.
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailySignInButtonSignsInOnceADay() {
        // User 1 has not signed in today, so the floating sign-in button shows; clicking stores
        // today's month and day for user 1, hides the button and toasts the 5.00 points.
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHome home = home();
        final View sign = index(home).getView().findViewById(R.id.fb_dailysign);
        waitUntilVisibility(sign, View.VISIBLE);
        sign.performClick();
        waitUntilVisibility(sign, View.GONE);
        assertEquals("签到成功,获得5.00积分", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        // The last signins row is taken as the one this click added.
        JsonObject row = (JsonObject) server.store.list("signins").get(server.store.list("signins").size() - 1);
        assertEquals("1", row.get("UserId").getAsString());
        assertEquals(today.get(Calendar.MONTH) + 1, row.get("QianDaoMonth").getAsInt());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), row.get("QianDaoDay").getAsInt());
    }

    @Test
    public void aSignInTheServerRefusesShowsItsMessage() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHome home = home();
        final View sign = index(home).getView().findViewById(R.id.fb_dailysign);
        waitUntilVisibility(sign, View.VISIBLE);
        // A row for today is added after the button appeared, so the server refuses the click and
        // its message must be toasted.
        JsonObject other = new JsonObject();
        Calendar today = Calendar.getInstance();
        other.addProperty("UserId", "1");
        other.addProperty("QianDaoYear", today.get(Calendar.YEAR));
        other.addProperty("QianDaoMonth", today.get(Calendar.MONTH) + 1);
        other.addProperty("QianDaoDay", today.get(Calendar.DAY_OF_MONTH));
        other.addProperty("Point", 5);
        server.store.list("signins").add(other);
        sign.performClick();
        TestSupport.waitForToast("今天已经签到过了");
    }

    @Test
    public void theMerchantStatusDecidesWhatMerchantEntryDoes() {
        // The session still holds a merchant number the server no longer has.
        TestSupport.loggedInAs("1", "zhangsan", "B0009");
        ActivityHome home = home();
        View enter = index(home).getView().findViewById(R.id.tv_saler_enter);
        // An empty stored BussinessNo means no merchant, so the entry starts merchant
        // verification.
        waitForStatus("");
        enter.performClick();
        started(home, RenZhengTypeActivity.class);

        // BussinessNo 0 on the server makes the entry only toast that the merchant details await
        // approval, and BE_SHOP_MONEY must then hold 0.01.
        server.store.find("users", "UserId", "1").addProperty("BussinessNo", "0");
        home = home();
        waitForStatus("0");
        index(home).getView().findViewById(R.id.tv_saler_enter).performClick();
        assertEquals("您的商户信息正在审核中", ShadowToast.getTextOfLatestToast());
        assertEquals("0.01", CommonUtil.getShareValue("BE_SHOP_MONEY", ""));

        // User 2 holds merchant number B0001, so the entry only toasts that the user is already a
        // merchant.
        TestSupport.loggedInAs("2", "lisi", "");
        home = home();
        waitForStatus("B0001");
        index(home).getView().findViewById(R.id.tv_saler_enter).performClick();
        assertEquals("您已经是商家", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendingToFriendsAsksToLogInFirst() {
        ActivityHome home = home();
        // Without a session the recommend entry toasts a login prompt and starts login.
        index(home).getView().findViewById(R.id.recommendtofriendtv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(home, ActivityLogin.class);
    }
    /** ActivityHome as the splash opens it, once its index page shows the recommended merchants. */
    private ActivityHome home() {
        // Clearing the call log first makes called() reflect only this home's requests, which
        // waitForStatus and the update checks rely on.
        server.calls.clear();
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready means the business-info and main-page-head calls were both made and the
                // index page shows at least one merchant and exactly four kinds.
                return TestSupport.called(server, "ClientApi/Api_Getbusinessinfo") && TestSupport.called(server, "ClientApi/GetMainPageHead")
                        && index(home).getView() != null
                        && ((RecyclerView) index(home).getView().findViewById(R.id.recommendsalerrv)).getChildCount() > 0
                        && ((RecyclerView) index(home).getView().findViewById(R.id.salerkindrv)).getChildCount() == 4;
            }
        });
        return home;
    }

    private static FragmentNewIndex index(ActivityHome home) {
        // The index page is found by type among the support fragments; an AssertionError follows
        // if it was never added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentNewIndex) {
                return (FragmentNewIndex) f;
            }
        }
        throw new AssertionError("no index page");
    }

    private static RecyclerView waitForMerchant(View index, final String name) {
        final RecyclerView merchants = (RecyclerView) index.findViewById(R.id.recommendsalerrv);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A matching top row shows that the list has reloaded for the new city or
                // district.
                return merchants.getChildCount() > 0 && text(merchants.getChildAt(0), R.id.salernametv).equals(name);
            }
        });
        return merchants;
    }

    private static View bannerPage(View index, int position) {
        // The banner's ViewPager is its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) index.findViewById(R.id.banner)).getChildAt(0);
        // Both pages of the seeded banners are built at once, in order.
        return pager.getChildAt(position);
    }

    private static void scan(ActivityHome home, String code) {
        index(home).getView().findViewById(R.id.scanerweimaiv).performClick();
        // The scanner is started for a result; the code is put into that intent as
        // erweimascanresult before CaptureActivity is built from it.
        Intent toScan = shadowOf(home).getNextStartedActivityForResult().intent;
        toScan.putExtra("erweimascanresult", code);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // The root's second child is clicked, and the scanner's result code and intent are then
        // handed back to home.
        root.getChildAt(1).performClick();
        shadowOf(home).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private void waitForStatus(final String businessNo) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.called(server, "ClientApi/CheckIfIsBusiness")
                        && businessNo.equals(CommonUtil.getShareValue("BussinessNo", "?"));
            }
        });
    }

    private static void waitUntilVisibility(final View view, final int visibility) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the view's visibility, which home's sign-in state sets after its request.
                return view.getVisibility() == visibility;
            }
        });
    }

    /** Runs the launcher to the first screen it opens after the splash. */
    private Activity launch() {
        final ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // One second of main-looper time lets the splash's timed step run before it must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForFinish(welcome);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Exactly one activity must have been started: a second peek has to return null.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the started component's class by name; an unknown name fails the test as an
            // AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** AutoUpdate's dialog. */
    private static Dialog updateDialog() {
        // The update dialog is the support-library AlertDialog, while the city prompt is the
        // platform one, so the two are told apart by class.
        return shown(android.support.v7.app.AlertDialog.class);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Returns the first shown dialog of the given type, or null when none, so callers can poll
        // until it appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first, so a list whose rows each hold one TextView yields one text per row in
        // child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
