/*
 * Robolectric tests that drive the mall's buying screens against a stub server and check both what
 * each screen shows and what lands in the server's JSON store. setUp points every test at the same
 * store and logs in as user "1", so the seeded cart, addresses, points and orders of that user are
 * the starting state. Each test clicks real views, then waits with the TestSupport polling
 * helpers, because screens fill from asynchronous server calls. The helpers at the bottom open
 * screens already loaded, find list rows after their headers, and read store rows directly, so
 * assertions can compare on-screen totals with stored amounts.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.confirm;
import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.nextStarted;
import static com.ralralor.hdtpro.TestSupport.open;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForFinish;
import static com.ralralor.hdtpro.TestSupport.waitForRows;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAddReceiveAddress;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCart;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketCommentToGoods;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderCommentGoodsView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderCommentView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderEnsureByBuyNow;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderEnsureByCartNew;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderPay;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderPaySuccessTipView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityReceiverAddressManage;
import com.ralralor.hdtpro.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.Store;

/** The mall's buying jobs: cart, addresses, checkout, buy now, paying, my orders, goods reviews. */
@RunWith(RobolectricTestRunner.class)
public class MarketOrderJobsTest {
    /**
     * The stub server's data, read and changed directly by the tests to seed rows and to check
     * what the screens wrote.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store;
        // Every test starts as user "1"; cart(pid) and the points and order assertions below all
        // assume that user unless a test logs in again.
        TestSupport.loggedInAs("1", "zhangsan", "");
    }

    @Test
    public void goodsAddedFromTheSpecDialogJoinTheCartWhereSelectionQuantityDeleteAndClearFollow() {
        ActivityMarketGoodsDetail detail = openDetail("7");
        detail.findViewById(R.id.addtocarttv).performClick();
        idle();
        // The spec dialog has its own add-to-cart button; the first click only opens the dialog,
        // and this second one sends the request.
        dialogFragment(detail, "dialogfragment_market_goods_guige_choose").getView().findViewById(R.id.addtocarttv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cart("7") != null;
            }
        });
        // Goods 7 joins the cart with one piece, so the cart holds goods 6 with two pieces, goods
        // 8 with one and goods 7 with one: 90 + 199 + 128 = 417 over 4 pieces.
        assertEquals(1, cart("7").get("buycount").getAsInt());

        detail.findViewById(R.id.carttv).performClick();
        final ActivityMarketCart screen = open(detail, ActivityMarketCart.class);
        ListView lv = list(screen, R.id.cartlv);
        waitForRows(lv, 3);
        screen.findViewById(R.id.choosealltv).performClick();
        idle();
        assertEquals("合计:¥417.00", text(screen, R.id.hejiinfotv));
        assertEquals("结算(4)", text(screen, R.id.tojiesuantv));

        // Row 0 is goods 6: one more piece raises its count from 2 to 3 and the total by its
        // price, 417 + 45 = 462.
        row(lv, 0).findViewById(R.id.addnumtv).performClick();
        waitForText(screen, R.id.hejiinfotv, "合计:¥462.00");
        assertEquals(3, cart("6").get("buycount").getAsInt());
        // Unticking row 1, goods 8 with one piece, takes 462 - 199 = 263, and the piece count
        // stays at 5 - 1 = 4.
        row(lv, 1).findViewById(R.id.choosecb).performClick();
        assertEquals("合计:¥263.00", text(screen, R.id.hejiinfotv));
        assertEquals("结算(4)", text(screen, R.id.tojiesuantv));

        // Deleting asks first; confirm answers the tip dialog, and only then does goods 8 leave
        // the store and the list drop to two rows.
        row(lv, 1).findViewById(R.id.deleteiv).performClick();
        confirm(screen.getSupportFragmentManager(), "dialogfragment_tip", null);
        waitForRows(lv, 2);
        assertNull(cart("8"));
        // The right-hand header button clears the whole cart after a confirm, which removes the
        // remaining rows for goods 6 and 7.
        screen.findViewById(R.id.rightedittv).performClick();
        confirm(screen.getSupportFragmentManager(), "dialogfragment_tip", null);
        waitForRows(lv, 0);
        assertNull(cart("6"));
        assertNull(cart("7"));
    }

    @Test
    public void selectAllCountsRowsOffScreenTooSoItClearsAgainAfterOneRowWentOffAndOn() {
        // Seeds one piece each of five more goods for user "1", so the list grows from the seeded
        // two rows to seven.
        for (int pid : new int[]{1, 2, 4, 5, 7}) {
            JsonObject row = new JsonObject();
            row.addProperty("recordid", 100 + pid);
            row.addProperty("uid", "1");
            row.addProperty("pid", pid);
            row.addProperty("buycount", 1);
            store.list("carts").add(row);
        }
        ActivityMarketCart screen = Robolectric.buildActivity(ActivityMarketCart.class).setup().get();
        ListView lv = list(screen, R.id.cartlv);
        waitForRows(lv, 7);
        screen.findViewById(R.id.choosealltv).performClick();
        idle();
        // Eight pieces in all: two of goods 6, one of goods 8 and one of each of the five seeded
        // goods.
        assertEquals("合计:¥842.00", text(screen, R.id.hejiinfotv));
        assertEquals("结算(8)", text(screen, R.id.tojiesuantv));
        // Takes the first on-screen child after the header, the real row view, so its checkbox is
        // the one the list shows rather than a freshly bound copy.
        CheckBox first = (CheckBox) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.choosecb);
        first.performClick();
        idle();
        first.performClick();
        idle();
        // After the row is unticked and ticked again every row is selected once more, so
        // choose-all now clears the selection, and the totals fall to zero.
        screen.findViewById(R.id.choosealltv).performClick();
        idle();
        assertEquals("合计:¥0.00", text(screen, R.id.hejiinfotv));
        assertEquals("结算(0)", text(screen, R.id.tojiesuantv));
    }

    @Test
    public void aQuantityBeyondTheStockShowsTheServersMessageAndKeepsTheCart() {
        // Stock of goods 8 is cut to one piece, so raising its cart count from 1 to 2 must be
        // refused by the server.
        store.find("goods", "pid", "8").addProperty("kcnum", 1);
        ActivityMarketCart screen = Robolectric.buildActivity(ActivityMarketCart.class).setup().get();
        ListView lv = list(screen, R.id.cartlv);
        waitForRows(lv, 2);
        row(lv, 1).findViewById(R.id.addnumtv).performClick();
        waitForToast("蓝牙耳机库存不足");
        // The refused change leaves the stored count at its old value of one.
        assertEquals(1, cart("8").get("buycount").getAsInt());
    }

    @Test
    public void addressesAreListedAddedWithTheirRegionsMadeDefaultAndDeleted() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The "me" tab has to be shown and idled before its address entry can be clicked.
        home.findViewById(R.id.merb).performClick();
        idle();
        home.findViewById(R.id.myreceiveraddress).performClick();
        ActivityReceiverAddressManage manage = open(home, ActivityReceiverAddressManage.class);
        ListView lv = list(manage, R.id.receiveraddresslv);
        waitForRows(lv, 2);
        assertEquals("浙江省杭州市西湖区文三路100号", text(row(lv, 0), R.id.receiveaddresstv));

        manage.findViewById(R.id.addnewaddresstv).performClick();
        // The add screen is started for a result; its intent is kept so the same request can be
        // answered back to the manage screen below.
        Intent toAdd = shadowOf(manage).getNextStartedActivityForResult().intent;
        ActivityAddReceiveAddress add = Robolectric.buildActivity(ActivityAddReceiveAddress.class, toAdd).setup().get();
        // Province, city and district are picked in that order, each from the area dialog that the
        // previous choice fills.
        chooseArea(add, R.id.chooseprovincetv, "江苏省");
        chooseArea(add, R.id.choosecitytv, "南京市");
        chooseArea(add, R.id.choosequxiantv, "玄武区");
        ((EditText) add.findViewById(R.id.receivernameet)).setText("王五");
        ((EditText) add.findViewById(R.id.receivertelnoet)).setText("13813813800");
        ((EditText) add.findViewById(R.id.detailaddresset)).setText("中山路1号");
        ((CheckBox) add.findViewById(R.id.defaultreceiveadresscb)).setChecked(true);
        add.findViewById(R.id.submitbtn).performClick();
        waitForFinish(add);
        JsonObject added = store.find("shipAddresses", "consignee", "王五");
        // The stored region id is the one of the district picked last, and ticking default makes
        // the new address the only default: address 1 loses its flag.
        assertEquals(211, added.get("regionid").getAsInt());
        assertEquals(1, added.get("isdefault").getAsInt());
        assertEquals(0, store.find("shipAddresses", "said", "1").get("isdefault").getAsInt());

        // Hands the add screen's result back to the manage screen, which then reloads and shows
        // the new address as the third row.
        shadowOf(manage).receiveResult(toAdd, 4353, shadowOf(add).getResultIntent());
        waitForRows(lv, 3);
        assertEquals("江苏省南京市玄武区中山路1号", text(row(lv, 2), R.id.receiveaddresstv));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****3800", text(row(lv, 2), R.id.receiverteltv));
        // Row 0 is address 1; making it default again clears the flag on the added address.
        row(lv, 0).findViewById(R.id.setdefaultrb).performClick();
        // Deleting a default address hands the default on, as the screen knows it: wait for the screen, not the store.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CompoundButton) row(lv, 0).findViewById(R.id.setdefaultrb)).isChecked();
            }
        });
        assertEquals(1, store.find("shipAddresses", "said", "1").get("isdefault").getAsInt());
        assertEquals(0, added.get("isdefault").getAsInt());
        // Deleting the default address 1 moves the default to address 2, so the test waits on the
        // store for that change.
        row(lv, 0).findViewById(R.id.deletetv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.find("shipAddresses", "said", "2").get("isdefault").getAsInt() == 1;
            }
        });
        assertNull(store.find("shipAddresses", "said", "1"));
        // The adapter count includes one header row, so two addresses remain.
        assertEquals(2, lv.getAdapter().getCount() - 1);
    }

    @Test
    public void cartCheckoutChargesTheGoodsPlusTheChosenDeliveryFeeAndOpensPaying() {
        // -1 selects every cart row: goods 6 with two pieces and goods 8 with one, 90 + 199 = 289
        // for 3 pieces.
        ActivityMarketOrderEnsureByCartNew ensure = checkout(-1);
        assertEquals("共3件商品,合计289.00元", text(ensure, R.id.goodscostinfotv));
        assertEquals("¥10.00元", text(ensure, R.id.yunfeiinfotv));
        ensure.findViewById(R.id.peisongwaytv).performClick();
        idle();
        ListView ways = (ListView) dialogFragment(ensure, "dialogfragment_pei_song_way_choose").getView()
                .findViewById(R.id.peisongwaychooselv);
        waitForRows(ways, 3);
        // Picks the second delivery way, whose fee of 20 replaces the default 10, making 289 + 20
        // = 309.
        ways.getAdapter().getView(1, null, ways).findViewById(R.id.peisongwaychooserb).performClick();
        waitForText(ensure, R.id.yunfeiinfotv, "¥20.00元");
        assertEquals("合计:¥309.00元", text(ensure, R.id.payinfotv));

        ensure.findViewById(R.id.ensuretv).performClick();
        Intent toPay = nextStarted(ensure);
        assertEquals(ActivityMarketOrderPay.class.getName(), toPay.getComponent().getClassName());
        JsonObject order = store.find("marketOrders", "Oid", toPay.getStringExtra("market_order_id"));
        // A new unpaid order keeps the goods total, the chosen fee and the sum still owed as
        // separate fields.
        assertEquals(30, order.get("OrderState").getAsInt());
        assertEquals(289.0, order.get("ProductAmount").getAsDouble(), 0.001);
        assertEquals(20.0, order.get("ShipFee").getAsDouble(), 0.001);
        assertEquals(309.0, order.get("SurplusMoney").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("products").size());
        // Stock of goods 6 and 8 is taken when the order is made, and the bought cart row is
        // removed.
        assertEquals(48, store.find("goods", "pid", "6").get("kcnum").getAsInt());
        assertEquals(29, store.find("goods", "pid", "8").get("kcnum").getAsInt());
        assertNull(cart("6"));
        assertTrue(ensure.isFinishing());
    }

    @Test
    public void pointsThatCoverTheWholeTotalPayTheOrderAtOnce() {
        // Only row 0 is selected: goods 6 with two pieces, 90 plus the 10 fee makes 100.
        ActivityMarketOrderEnsureByCartNew ensure = checkout(0);
        // 150 points are available but only the 100 owed can be deducted, so the tip shows the
        // smaller figure.
        waitForText(ensure, R.id.jifentiptv, "可用积分150.00,可抵扣100.00元");
        ((CheckBox) ensure.findViewById(R.id.userjifencb)).setChecked(true);
        assertEquals("合计:¥0.00元", text(ensure, R.id.payinfotv));
        ensure.findViewById(R.id.ensuretv).performClick();
        // With nothing left to pay, the order skips the paying screen and goes straight to the
        // success tip.
        Intent tip = nextStarted(ensure);
        assertEquals(ActivityMarketOrderPaySuccessTipView.class.getName(), tip.getComponent().getClassName());
        assertEquals("积分支付", tip.getStringExtra("market_order_pay_way"));
        assertEquals("100.00", tip.getStringExtra("market_order_pay_cost"));
        JsonObject order = store.find("marketOrders", "Oid", tip.getStringExtra("market_order_id"));
        assertEquals(50, order.get("OrderState").getAsInt());
        assertEquals(0.0, order.get("SurplusMoney").getAsDouble(), 0.001);
        // The balance falls by the 100 used, from 150 to 50.
        assertEquals(50.0, store.find("payCredits", "userid", "1").get("credits").getAsDouble(), 0.001);
    }

    @Test
    public void buyNowMakesOneOrderForThatSkuAndOpensPaying() {
        ActivityMarketGoodsDetail detail = openDetail("7");
        detail.findViewById(R.id.buynowtv).performClick();
        idle();
        View dialog = dialogFragment(detail, "dialogfragment_market_goods_guige_choose").getView();
        // Raises the dialog's quantity from one to two before buying, so the order is for two
        // pieces at 128.
        dialog.findViewById(R.id.addnumtv).performClick();
        dialog.findViewById(R.id.buynowtv).performClick();
        ActivityMarketOrderEnsureByBuyNow ensure = open(detail, ActivityMarketOrderEnsureByBuyNow.class);
        assertEquals("共2件商品,合计256.00元", text(ensure, R.id.goodscostinfotv));
        waitForText(ensure, R.id.yunfeiinfotv, "¥10.00元");
        assertEquals("合计:¥266.00元", text(ensure, R.id.payinfotv));
        // Here the points, 150, are less than the 266 owed, so all of them can be deducted: 266 -
        // 150 = 116.
        assertEquals("可用积分150.00,可抵扣150.00元", text(ensure, R.id.jifentiptv));
        ((CheckBox) ensure.findViewById(R.id.userjifencb)).setChecked(true);
        assertEquals("合计:¥116.00元", text(ensure, R.id.payinfotv));

        ensure.findViewById(R.id.ensuretv).performClick();
        Intent toPay = nextStarted(ensure);
        assertEquals(ActivityMarketOrderPay.class.getName(), toPay.getComponent().getClassName());
        JsonObject order = store.find("marketOrders", "Oid", toPay.getStringExtra("market_order_id"));
        assertEquals(116.0, order.get("SurplusMoney").getAsDouble(), 0.001);
        assertEquals(0.0, store.find("payCredits", "userid", "1").get("credits").getAsDouble(), 0.001);
        JsonObject product = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("products").size());
        assertEquals(7, product.get("Pid").getAsInt());
        assertEquals("2", product.get("BuyCount").getAsString());
        // One new order joins the four seeded ones, and the two pieces bought come off goods 7's
        // stock.
        assertEquals(3, store.find("goods", "pid", "7").get("kcnum").getAsInt());
        assertEquals(5, store.list("marketOrders").size());
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOneAndMakesNoOrder() {
        // User "2" has no saved address, so the ensure screen shows its add-address prompt instead
        // of a receiver.
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityMarketGoodsDetail detail = openDetail("7");
        detail.findViewById(R.id.buynowtv).performClick();
        idle();
        dialogFragment(detail, "dialogfragment_market_goods_guige_choose").getView().findViewById(R.id.buynowtv).performClick();
        final ActivityMarketOrderEnsureByBuyNow ensure = open(detail, ActivityMarketOrderEnsureByBuyNow.class);
        // Waits until the address prompt, the points tip and the default delivery way are all in
        // place, so the toast checked next can only come from the ensure click.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ensure.findViewById(R.id.addshouhuoaddresstv).getVisibility() == View.VISIBLE
                        && text(ensure, R.id.jifentiptv).length() > 0 && text(ensure, R.id.peisongwaytv).equals("快递");
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        ensure.findViewById(R.id.ensuretv).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No order is made: the store still holds the four seeded orders and the screen stays
        // open.
        assertEquals(4, store.list("marketOrders").size());
        assertFalse(ensure.isFinishing());
    }

    @Test
    public void payingByAlipayOrWechatThatAnswerUnpaidLeavesTheOrderToPay() throws Exception {
        ActivityMarketOrderPay pay = Robolectric.buildActivity(ActivityMarketOrderPay.class,
                new Intent().putExtra("market_order_id", "1")).setup().get();
        // Order 1 is opened directly by id; its unpaid sum is 138.
        waitForText(pay, R.id.needtopayinfotv, "138.00元");
        assertEquals("订单号:MO00000001", text(pay, R.id.ordernotv));
        ListView types = (ListView) pay.findViewById(R.id.paytypechooselv);
        waitForRows(types, 2);
        // Submits with the first pay type; the failure answer leaves the order unpaid in state 30.
        pay.findViewById(R.id.submitpaytv).performClick();
        waitForToast("支付失败");
        assertEquals(30, store.find("marketOrders", "Oid", "1").get("OrderState").getAsInt());

        // Picks the second pay type, which starts the WeChat pay entry screen instead of paying in
        // place.
        types.getAdapter().getView(1, null, types).findViewById(R.id.paytyperb).performClick();
        Thread.sleep(1100);
        pay.findViewById(R.id.submitpaytv).performClick();
        Intent wechat = nextStarted(pay);
        // Opening the WeChat entry screen with the started intent delivers its cancel answer back
        // to paying.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        waitForToast("用户取消支付");
        JsonObject order = store.find("marketOrders", "Oid", "1");
        assertEquals(30, order.get("OrderState").getAsInt());
        // The pay system chosen is stored on the order even though the order stays unpaid and the
        // paying screen stays open.
        assertEquals("wechatpay", order.get("PaySystemName").getAsString());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void myOrdersListByStateAndAnOrderToPayIsCancelledWithAReason() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.merb).performClick();
        idle();
        home.findViewById(R.id.mymarketordertv).performClick();
        ActivityMarketOrderManage manage = open(home, ActivityMarketOrderManage.class);
        // Page 0 of the order pager lists every order of user "1"; the first row is order 4.
        ListView all = orderList(manage, 0);
        waitForRows(all, 4);
        assertEquals("订单编号:MO00000004", text(row(all, 0), R.id.ordernotv));
        // Page 1 lists only orders waiting for payment, here just order 1.
        manage.findViewById(R.id.waittopayrb).performClick();
        ListView toPay = orderList(manage, 1);
        waitForRows(toPay, 1);
        assertEquals("共1件商品,合计138.00元(含运费10.00元)", text(row(toPay, 0), R.id.ordercostinfotv));

        // Position 1 is the first data row, after the pull-to-refresh header.
        toPay.performItemClick(null, 1, 1);
        final ActivityMarketOrderDetail detail = open(manage, ActivityMarketOrderDetail.class);
        waitForText(detail, R.id.orderstatetv, "待付款");
        assertEquals("浙江省杭州市西湖区文三路100号", text(detail, R.id.receiveraddressinfotv));
        button(detail, "取消订单").performClick();
        // Cancelling asks for a reason in a text dialog; its text is stored as the cancel reason.
        confirm(detail.getSupportFragmentManager(), "dialogfragment_text_input", "不想要了");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The bottom buttons are hidden once the cancel has gone through.
                return detail.findViewById(R.id.bottomcontrollayout).getVisibility() == View.GONE;
            }
        });
        JsonObject order = store.find("marketOrders", "Oid", "1");
        assertEquals(200, order.get("OrderState").getAsInt());
        assertEquals("不想要了", order.get("CancelReason").getAsString());
        // Cancelling puts the order's pieces back into goods 7's stock.
        assertEquals(6, store.find("goods", "pid", "7").get("kcnum").getAsInt());
        // Reopening the order from the server shows the cancelled state.
        orderDetail("1", "已取消");
    }

    @Test
    public void anOrderOnItsWayIsReceivedAndAFinishedOrdersGoodsIsRefunded() {
        final ActivityMarketOrderDetail onItsWay = orderDetail("3", "待收货");
        button(onItsWay, "确认收货").performClick();
        // Confirming receipt asks first; after the answer the order moves to state 140 and shows
        // as finished.
        confirm(onItsWay.getSupportFragmentManager(), "dialogfragment_tip", null);
        waitForText(onItsWay, R.id.orderstatetv, "已完成");
        assertEquals(140, store.find("marketOrders", "Oid", "3").get("OrderState").getAsInt());

        ActivityMarketOrderDetail finished = orderDetail("4", "已完成");
        RecyclerView goods = (RecyclerView) finished.findViewById(R.id.ordergoodsrv);
        // The second goods row of order 4 already has a refund request: its action button is
        // hidden and its state reads as a refund.
        View refunding = recyclerRow(goods, 1);
        assertEquals(View.GONE, refunding.findViewById(R.id.goodscaozuotv).getVisibility());
        assertEquals("申请退款", text(refunding, R.id.goodsstatetv));
        recyclerRow(goods, 0).findViewById(R.id.goodscaozuotv).performClick();
        // The refund reason comes from the text dialog, and the detail screen closes once the
        // request is stored.
        confirm(finished.getSupportFragmentManager(), "dialogfragment_text_input", "尺码不合适");
        waitForFinish(finished);
        JsonObject product = store.find("marketOrders", "Oid", "4").getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals(210, product.get("orderstate").getAsInt());
        // Index 1 is the new refund: one refund is seeded before it.
        JsonObject refund = store.list("marketRefunds").get(1).getAsJsonObject();
        assertEquals(5, refund.get("pid").getAsInt());
        assertEquals("尺码不合适", refund.get("reason").getAsString());
        assertEquals(239.0, refund.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aFinishedOrdersGoodsIsReviewedWithStarsTextAndAPicture() throws Exception {
        // Writes a small PNG into the public pictures folder so the photo picker has a picture to
        // return.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shoe.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityMarketOrderDetail detail = orderDetail("4", "已完成");
        button(detail, "评论").performClick();
        ActivityController<ActivityMarketOrderCommentView> orderScreen =
                Robolectric.buildActivity(ActivityMarketOrderCommentView.class, nextStarted(detail)).setup();
        ActivityMarketOrderCommentView order = orderScreen.get();
        final ListView goods = (ListView) order.findViewById(R.id.goodslv);
        waitForRows(goods, 2);
        // Row 0 is goods 5, the first goods row of order 4, and its action opens the review screen
        // for that goods.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.goodscaozuotv).performClick();
        ActivityMarketOrderCommentGoodsView review = open(order, ActivityMarketOrderCommentGoodsView.class);
        ((RatingBar) review.findViewById(R.id.goodsrb)).setRating(4);
        ((EditText) review.findViewById(R.id.commentinfoet)).setText("很轻，跑起来舒服");
        review.findViewById(R.id.addpictv).performClick();
        // Answers the picker opened by the add-picture button with the first picture found.
        TestSupport.pickFirstPhoto();
        review.findViewById(R.id.submitcommenttv).performClick();
        waitForFinish(review);
        assertEquals("评价提交成功", ShadowToast.getTextOfLatestToast());
        // Opens the same review screen again with the same intent; a second review of the same
        // goods is refused and the screen stays open.
        ActivityMarketOrderCommentGoodsView again = Robolectric.buildActivity(ActivityMarketOrderCommentGoodsView.class,
                review.getIntent()).setup().get();
        again.findViewById(R.id.submitcommenttv).performClick();
        waitForToast("该商品已评价");
        assertFalse(again.isFinishing());

        JsonArray reviews = store.list("goodsReviews");
        JsonObject added = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(5, added.get("pid").getAsInt());
        assertEquals(4, added.get("star").getAsInt());
        assertEquals("很轻，跑起来舒服", added.get("message").getAsString());
        assertEquals(1, added.getAsJsonArray("AttachFileList").size());
        // Pausing and resuming the order review screen makes it reload, so the reviewed goods then
        // shows as commented.
        orderScreen.pause().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(goods.getAdapter().getView(0, null, goods), R.id.goodsstatetv).equals("已评论");
            }
        });

        // The goods review list for goods 5 shows the new review as its only row.
        Intent reviewsOfGoods = new Intent().putExtra("market_productid", "5");
        ActivityMarketCommentToGoods screen = Robolectric.buildActivity(ActivityMarketCommentToGoods.class, reviewsOfGoods)
                .setup().get();
        ListView lv = list(screen, R.id.lv);
        waitForRows(lv, 1);
        assertEquals("很轻，跑起来舒服", text(row(lv, 0), R.id.commentcontenttv));
    }

    @Test
    public void myReviewsListNewestFirstWithTheGoodsName() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.merb).performClick();
        idle();
        home.findViewById(R.id.mymarketcommenttv).performClick();
        ActivityMarketMyComment mine = open(home, ActivityMarketMyComment.class);
        ListView lv = list(mine, R.id.lv);
        // Two reviews of user "1", newest first.
        waitForRows(lv, 2);
        assertEquals("纯棉短袖T恤", text(row(lv, 0), R.id.goodsnametv));
        assertEquals("尺码偏小", text(row(lv, 0), R.id.commentcontenttv));
        assertEquals("不锈钢保温杯", text(row(lv, 1), R.id.goodsnametv));
    }

    // ---------------- helpers ----------------

    /** The cart's checkout with all rows, or only the given row, selected; the ensure screen once its data came. */
    private ActivityMarketOrderEnsureByCartNew checkout(int onlyRow) {
        ActivityMarketCart cart = Robolectric.buildActivity(ActivityMarketCart.class).setup().get();
        ListView lv = list(cart, R.id.cartlv);
        waitForRows(lv, 2);
        if (onlyRow < 0) {
            cart.findViewById(R.id.choosealltv).performClick();
        } else {
            row(lv, onlyRow).findViewById(R.id.choosecb).performClick();
        }
        cart.findViewById(R.id.tojiesuantv).performClick();
        final ActivityMarketOrderEnsureByCartNew ensure =
                Robolectric.buildActivity(ActivityMarketOrderEnsureByCartNew.class, nextStarted(cart)).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(ensure, R.id.receivernametv).equals("张三") && text(ensure, R.id.jifentiptv).length() > 0;
            }
        });
        return ensure;
    }

    /**
     * Opens an order's detail by id and waits until its state text matches, which also means the
     * order has loaded.
     */
    private static ActivityMarketOrderDetail orderDetail(String oid, String state) {
        ActivityMarketOrderDetail detail = Robolectric.buildActivity(ActivityMarketOrderDetail.class,
                new Intent().putExtra("market_order_id", oid)).setup().get();
        waitForText(detail, R.id.orderstatetv, state);
        return detail;
    }

    /**
     * Reads the list inside the pager's fragment for the given page, below its pull-to-refresh
     * wrapper.
     */
    private static ListView orderList(ActivityMarketOrderManage manage, int page) {
        ViewPager vp = (ViewPager) manage.findViewById(R.id.vp);
        Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.lv)).getRefreshableView();
    }

    /**
     * Clicks an area field, waits for the area dialog to list entries and clicks the one whose
     * name matches; a name not in the list fails the test.
     */
    private static void chooseArea(ActivityAddReceiveAddress add, int id, String name) {
        add.findViewById(id).performClick();
        idle();
        final ListView lv = (ListView) dialogFragment(add, "dialogfragment_receive_address_area_choose").getView()
                .findViewById(R.id.arealv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((ReceiveAddressAreaItem) lv.getAdapter().getItem(i)).getName().equals(name)) {
                // performItemClick with the index as both position and id runs the dialog's item
                // listener just as a tap would.
                lv.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    /**
     * Opens a goods detail with SKU "0" and waits until the goods name has loaded from the server.
     */
    private ActivityMarketGoodsDetail openDetail(String pid) {
        Intent intent = new Intent().putExtra("market_productid", pid).putExtra("market_product_skugid", "0");
        final ActivityMarketGoodsDetail detail = Robolectric.buildActivity(ActivityMarketGoodsDetail.class, intent)
                .setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.goodsnametv).length() > 0;
            }
        });
        return detail;
    }

    /**
     * Searches the store's carts for user "1" and the given goods, returning null when that goods
     * is not in the cart.
     */
    private JsonObject cart(String pid) {
        for (JsonElement e : store.list("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals("1") && c.get("pid").getAsString().equals(pid)) {
                return c;
            }
        }
        return null;
    }

    private static DialogFragment dialogFragment(AppCompatActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The order detail's bottom button with that text. */
    private static View button(Activity detail, String label) {
        ViewGroup bar = (ViewGroup) detail.findViewById(R.id.bottomcontrollayout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(label)) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** A freshly bound view of the list's data row (after any header). */
    private static View row(ListView lv, int index) {
        // Binds a new view from the adapter instead of reading an on-screen child, so rows off
        // screen can be read and clicked; the header count shifts the index to the data rows.
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    @SuppressWarnings("unchecked")
    private static View recyclerRow(RecyclerView rv, int index) {
        // Creates and binds a holder directly, so a row can be read and clicked without the
        // RecyclerView laying it out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(index));
        adapter.bindViewHolder(holder, index);
        return holder.itemView;
    }

}
