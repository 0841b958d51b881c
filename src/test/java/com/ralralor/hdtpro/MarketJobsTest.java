/*
 * Robolectric tests drive the mall screens against a stub server whose data lives in a shared
 * Store. Tests edit that Store's JSON lists to set up cases and read them back to check
 * server-side effects. Each test builds an activity, polls with TestSupport helpers until the
 * asynchronous data shows up, taps views, and checks the Intent recorded for the next screen. The
 * private helpers at the end open a goods detail page, find the spec dialog's view, look up
 * favourites, pull goods rows out of a ListView and force a RecyclerView layout.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.started;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralralor.hdtpro.mvp.module.MarketGoodsListItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCart;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCommentToGoods;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketPicShow;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketProductList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketZhuanTiGoodsList;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Store;

/** The mall's browsing jobs: the mall tab, goods lists, goods detail with specs, reviews, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * The stub server's data, fetched again before every test.
     * aSpecThatNoSkuHasShowsTheServersMessage edits it directly, and favourite() reads it to see
     * what the app changed.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store;
    }

    @Test
    public void mallTabShowsBannerCategoriesAndTopicsAndOpensTheirLists() {
        // The login is set before the activity is built, so it is already in place when the home
        // screen starts.
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.marketrb).performClick();
        final RecyclerView kinds = (RecyclerView) home.findViewById(R.id.productkindrv);
        final RecyclerView topics = (RecyclerView) home.findViewById(R.id.zhuantikindrv);
        // Categories and topics load asynchronously. Asserting before both adapters reach 3 and 2
        // items would see empty lists.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kinds.getAdapter().getItemCount() == 3 && topics.getAdapter().getItemCount() == 2;
            }
        });
        Banner banner = (Banner) home.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and that pager's page count is the number of
        // banner images, here 2.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The RecyclerView has no child views until it is measured and laid out. Without this
        // call, getChildAt(1) would return null.
        layout(kinds);
        assertEquals("居家日用", text(kinds.getChildAt(1), R.id.kindnametv));
        kinds.getChildAt(1).findViewById(R.id.itemlayout).performClick();
        Intent list = started(home, ActivityMarketProductList.class);
        // The second category row, 居家日用, carries category id "2".
        assertEquals("2", list.getStringExtra("market_cateid"));
        layout(topics);
        topics.getChildAt(0).findViewById(R.id.itemlayout).performClick();
        Intent topic = started(home, ActivityMarketZhuanTiGoodsList.class);
        assertEquals("11", topic.getStringExtra("market_cateid"));
        assertEquals("upload/mall/topic/11gg.jpg", topic.getStringExtra("market_zhuanti_gg_img_url"));
        home.findViewById(R.id.searchiv).performClick();
        // The search icon opens the same list screen as the category rows, but with no category
        // extra.
        assertNull(started(home, ActivityMarketProductList.class).getStringExtra("market_cateid"));
        home.findViewById(R.id.cartiv).performClick();
        started(home, ActivityMarketCart.class);
    }

    @Test
    public void goodsListSortsByPriceAndARowOpensTheGoods() {
        ActivityMarketProductList screen = Robolectric.buildActivity(ActivityMarketProductList.class).setup().get();
        final ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.goodslv))
                .getRefreshableView();
        // Eight rows is the unfiltered list before any sorting.
        waitForRows(lv, 8);
        // Tapping the price header re-queries the list. The wait ends once the cheapest item, 8.5,
        // is first, meaning the sorted result has replaced the old rows.
        screen.findViewById(R.id.jiageorderlayout).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods(lv).get(0).getShopprice() == 8.5;
            }
        });
        List<Double> prices = new ArrayList<>();
        for (MarketGoodsListItem item : goods(lv)) {
            prices.add(item.getShopprice());
        }
        // Prices are ascending, and the two items at 128.0 both stay.
        assertEquals("[8.5, 12.0, 45.0, 59.0, 128.0, 128.0, 199.0, 239.0]", prices.toString());
        // Position 4 is a ListView position, not an index into goods(), which skips non-goods
        // entries.
        lv.performItemClick(null, 4, 0);
        Intent detail = started(screen, ActivityMarketGoodsDetail.class);
        assertEquals("1", detail.getStringExtra("market_productid"));
        assertEquals("1", detail.getStringExtra("market_product_skugid"));
    }

    @Test
    public void keywordSearchNeedsAKeywordAndFindsTheMatchingGoods() {
        ActivityMarketProductList screen = Robolectric.buildActivity(ActivityMarketProductList.class,
                new Intent().putExtra("market_cateid", "2")).setup().get();
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.goodslv))
                .getRefreshableView();
        // Category "2" holds two goods.
        waitForRows(lv, 2);
        screen.findViewById(R.id.searchtv).performClick();
        // With the keyword field empty, the tap only shows a toast and runs no search.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.keywordet)).setText("杯");
        screen.findViewById(R.id.searchtv).performClick();
        // The keyword 杯 narrows the category to a single matching row.
        waitForRows(lv, 1);
        assertEquals("不锈钢保温杯", goods(lv).get(0).getName());
    }

    @Test
    public void topicListShowsTheTopicsGoodsAndARowOpensTheGoods() {
        Intent intent = new Intent().putExtra("market_cateid", "12").putExtra("market_zhuanti_gg_img_url", "a.jpg");
        ActivityMarketZhuanTiGoodsList screen = Robolectric.buildActivity(ActivityMarketZhuanTiGoodsList.class, intent)
                .setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitForRows(lv, 2);
        assertEquals("不锈钢保温杯", goods(lv).get(0).getName());
        // The row at position 1 opens goods with product id 7.
        lv.performItemClick(null, 1, 0);
        assertEquals("7", started(screen, ActivityMarketGoodsDetail.class).getStringExtra("market_productid"));

        // Topic "999" has no goods and no picture extra, so the screen is expected to show its
        // empty layout.
        final ActivityMarketZhuanTiGoodsList empty = Robolectric.buildActivity(ActivityMarketZhuanTiGoodsList.class,
                new Intent().putExtra("market_cateid", "999")).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void choosingASpecShowsThatSkusPriceAndStockAndTheGoodsCanBeCollected() throws Exception {
        TestSupport.loggedInAs("1", "zhangsan", "");
        final ActivityMarketGoodsDetail detail = openDetail("1");
        // Before any spec is chosen, the page shows the default SKU's price.
        assertEquals("¥59.00", text(detail.getWindow().getDecorView(), R.id.goodspricetv));
        final RecyclerView recommended = (RecyclerView) detail.findViewById(R.id.recommendgoodsrv);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1;
            }
        });
        detail.findViewById(R.id.guigechoosetv).performClick();
        // idle() runs pending work so the spec dialog fragment is attached before dialogView looks
        // it up.
        idle();
        final View dialog = dialogView(detail);
        assertEquals("库存:20", text(dialog, R.id.kucunnumtv));
        ViewGroup specs = (ViewGroup) dialog.findViewById(R.id.guigeandshuliangchooselayout);
        ((ViewGroup) specs.getChildAt(3)).getChildAt(1).performClick();
        TestSupport.waitForText(dialog, R.id.kucunnumtv, "库存:15");
        assertEquals("¥62.00", text(dialog, R.id.goodspricetv));
        assertEquals("商品编号:TX001-RM", text(dialog, R.id.goodsbianhaotv));
        // Choosing a spec in the dialog also updates the price on the detail page behind it.
        assertEquals("¥62.00", text(detail.getWindow().getDecorView(), R.id.goodspricetv));
        // The params tab lists the goods' attributes, and the first attribute's value is 纯棉.
        detail.findViewById(R.id.guigerb).performClick();
        idle();
        ListView params = (ListView) detail.findViewById(R.id.attrlv);
        assertEquals("纯棉", text(params.getAdapter().getView(0, null, params), R.id.attrvaluetv));

        // Collecting product "1" stores a favourite row with pid "2" for user "1". A second tap on
        // the same view removes that row.
        detail.findViewById(R.id.collecttv).performClick();
        TestSupport.waitForToast("收藏成功");
        assertNotNull(favourite("1", "2"));
        // The second tap comes more than a second after the first.
        Thread.sleep(1100);
        detail.findViewById(R.id.collecttv).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favourite("1", "2") == null;
            }
        });
    }

    @Test
    public void aSpecThatNoSkuHasShowsTheServersMessage() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        // Removing the goods with pid "3" leaves one spec combination without a SKU.
        store.list("goods").remove(store.find("goods", "pid", "3"));
        ActivityMarketGoodsDetail detail = openDetail("1");
        detail.findViewById(R.id.guigechoosetv).performClick();
        idle();
        View dialog = dialogView(detail);
        ViewGroup specs = (ViewGroup) dialog.findViewById(R.id.guigeandshuliangchooselayout);
        ((ViewGroup) specs.getChildAt(1)).getChildAt(1).performClick();
        TestSupport.waitForToast("所选规格的商品不存在");
        assertEquals("库存:20", text(dialog, R.id.kucunnumtv));
    }

    @Test
    public void goodsReviewsShowEachSkusReviewsNewestFirstAndOpenThePictures() {
        ActivityMarketGoodsDetail detail = openDetail("1");
        detail.findViewById(R.id.seecommenttv).performClick();
        Intent intent = started(detail, ActivityMarketCommentToGoods.class);
        // The recorded Intent is only captured, not run, so the reviews screen is built here from
        // it.
        ActivityMarketCommentToGoods screen = Robolectric.buildActivity(ActivityMarketCommentToGoods.class, intent)
                .setup().get();
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.lv))
                .getRefreshableView();
        waitForRows(lv, 2);
        // Position 0 is not a review row, so the first two reviews sit at positions 1 and 2,
        // newest first.
        View first = lv.getAdapter().getView(1, null, lv);
        View second = lv.getAdapter().getView(2, null, lv);
        assertEquals("尺码偏小", text(first, R.id.commentcontenttv));
        assertEquals("面料很舒服", text(second, R.id.commentcontenttv));
        android.widget.GridView pics = (android.widget.GridView) second.findViewById(R.id.commentpicgv);
        // Tapping a review picture opens the picture viewer with that review's picture list, here
        // a single path.
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.iv).performClick();
        Intent show = started(screen, ActivityMarketPicShow.class);
        assertEquals("[upload/mall/review/1.jpg]", String.valueOf(show.getSerializableExtra("picurls")));
        // Building the viewer from the captured Intent checks that it starts with that extra.
        Robolectric.buildActivity(ActivityMarketPicShow.class, show).setup();
    }

    @Test
    public void myFavouritesListNewestFirstAndALongPressRemovesOne() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityMarketMyCollect screen = Robolectric.buildActivity(ActivityMarketMyCollect.class).setup().get();
        final ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.collectlv))
                .getRefreshableView();
        waitForRows(lv, 2);
        // The long-press listener is called directly at position 1, which holds the newest
        // favourite. The confirm dialog's positive button then deletes it.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(lv, 1);
        // Only the favourite with pid "8" was removed, and the one with pid "6" remains.
        assertNull(favourite("1", "8"));
        assertNotNull(favourite("1", "6"));
        assertEquals("收藏删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the detail page for the given product id with SKU id "1". It returns once the goods
     * name is non-empty, which shows the detail request has finished.
     */
    private ActivityMarketGoodsDetail openDetail(String pid) {
        Intent intent = new Intent().putExtra("market_productid", pid).putExtra("market_product_skugid", "1");
        final ActivityMarketGoodsDetail detail = Robolectric.buildActivity(ActivityMarketGoodsDetail.class, intent)
                .setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.goodsnametv).length() > 0;
            }
        });
        return detail;
    }

    /**
     * Callers must already have opened the spec dialog and idled the looper. Otherwise no fragment
     * has this tag, and f is null.
     */
    private static View dialogView(AppCompatActivity activity) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialogfragment_market_goods_guige_choose");
        return f.getView();
    }

    /**
     * A linear scan of the Store's favourites, returning the first row matching both ids or null.
     * Comparing with getAsString matches ids stored as JSON numbers as well as strings.
     */
    private JsonObject favourite(String userid, String pid) {
        for (JsonElement e : store.list("goodsFavorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userid").getAsString().equals(userid) && f.get("pid").getAsString().equals(pid)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Keeps only adapter items that are MarketGoodsListItem, in adapter order, dropping entries
     * such as headers. Indexes here can therefore be lower than ListView positions.
     */
    private static List<MarketGoodsListItem> goods(ListView lv) {
        List<MarketGoodsListItem> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MarketGoodsListItem) {
                out.add((MarketGoodsListItem) item);
            }
        }
        return out;
    }

    /**
     * Measures at an exact width of 1080 and at most 4000 high, then lays out at the measured
     * height. This makes a RecyclerView create its visible rows so getChildAt can return them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

}
