/*
 * Drives the app's merchant-bill screens under Robolectric against the Store held by TestSupport's
 * server, then checks both what the screens show and the records in that Store. Each test builds
 * activities itself and clicks their views. When one activity starts another, the test builds the
 * next one from the intent the shadow recorded, so a single flow runs across the merchant list,
 * order submission, payment, the order pages and the review screen. Asynchronous loads are awaited
 * through TestSupport's loaded, waitUntil, waitForText, waitForToast and waitForFinish before
 * anything is asserted. setUp logs user "1" in and sets the chosen city before any activity is
 * built. The helpers find pager pages by their "orderstate" argument and open the pay screen only
 * once the user's point balance is shown.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.confirm;
import static com.ralralor.hdtpro.TestSupport.loaded;
import static com.ralralor.hdtpro.TestSupport.nextStarted;
import static com.ralralor.hdtpro.TestSupport.row;
import static com.ralralor.hdtpro.TestSupport.rowCount;
import static com.ralralor.hdtpro.TestSupport.rowText;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForFinish;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityCommentSaler;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecord;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecordDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPayOrder;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySubmitOrder;
import com.ralralor.hdtpro.mvp.view.activity.ActivityYouHuiSalerList;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.Store;

/** Paying a merchant's bill, following my merchant orders and reviewing merchants, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderJobsTest {
    /**
     * Holds the records the tests assert against: merchantOrders, merchantComments, merchants and
     * henduiQuan, read by key with find or whole with list.
     */
    private Store store;

    @Before
    public void setUp() {
        // Taken from TestSupport.server() before each test, so the assertions see whatever the
        // screens' requests changed there.
        store = TestSupport.server().store;
        // Every balance check reads the henduiQuan record with UserId "1", so it must match the
        // user logged in here.
        TestSupport.loggedInAs("1", "zhangsan", "");
        // Written before any activity is built in a test, so it is already in place when the
        // merchant list first loads.
        CommonUtil.putShareValue("userchoosecity", "淮安");
    }

    @Test
    public void payingABillWithPointsAndOfflineLeavesTheOrderAwaitingTheMerchant() {
        // setup() runs the lifecycle through resume, but rows arrive asynchronously, so loaded
        // waits for the expected count: 6 rows at first, then 1 after the keyword search.
        ActivityYouHuiSalerList list = Robolectric.buildActivity(ActivityYouHuiSalerList.class).setup().get();
        PullToRefreshListView salers = loaded((PullToRefreshListView) list.findViewById(R.id.salerlv), 6);
        ((EditText) list.findViewById(R.id.keywordet)).setText("火锅");
        list.findViewById(R.id.searchtv).performClick();
        loaded(salers, 1);
        ListView lv = salers.getRefreshableView();
        // The adapter's view for position 1 is built fresh and passed as the clicked item; the
        // click only records a started intent.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        // Robolectric does not start the next activity by itself, so the submit screen is built
        // from the intent the list's shadow recorded.
        final ActivitySubmitOrder submit = Robolectric.buildActivity(ActivitySubmitOrder.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ((EditText) submit.findViewById(R.id.consumemoneyet)).setText("200");
        // For an entered amount of 200 the screen shows 20.00 here before anything is submitted.
        assertEquals("20.00", text(submit, R.id.leastbackmoneytv));
        submit.findViewById(R.id.submitordertv).performClick();
        // Submitting creates the order on the server first; the next screen's intent carries its
        // id under "orderid", which is used to look it up.
        Intent toPay = nextStarted(submit);
        JsonObject order = store.find("merchantOrders", "OrderId", toPay.getStringExtra("orderid"));
        // The new order is in state 待付款, with the total of 200.00 as typed and merchant B0002
        // taken from the search result.
        assertEquals("待付款", order.get("OrderState").getAsString());
        assertEquals("200.00", order.get("TradTotalPrice").getAsString());
        assertEquals("B0002", order.get("BusinessNo").getAsString());

        final ActivityPayOrder pay = openPay(toPay);
        // Worked example: the user holds 50 in points, so ticking the points box cuts 200 to 150.0
        // to pay. The same 50 and 150 later appear as HenduiJF and ZFJE.
        pay.findViewById(R.id.usehengquancb).performClick();
        assertEquals("150.0元", text(pay, R.id.needtopaymoneytv));
        // Index 0 in the pay-type list is the offline choice, as the toast after paying confirms.
        choosePayType(pay, 0);
        pay.findViewById(R.id.ensurepaytv).performClick();
        // The pay screen finishes itself once payment returns, so the toast and the order can be
        // checked right after.
        waitForFinish(pay);
        assertEquals("您选择了线下支付,把钱付给商家就可以了", ShadowToast.getTextOfLatestToast());
        // Offline payment moves the order to 待确认, not to confirmed, and uses up the whole balance
        // of 50, leaving 0.
        assertEquals("待确认", order.get("OrderState").getAsString());
        assertEquals("50.00", order.get("HenduiJF").getAsString());
        assertEquals("150.00", order.get("ZFJE").getAsString());
        assertEquals(0.0, store.find("henduiQuan", "UserId", "1").get("Money").getAsDouble(), 0.001);
    }

    @Test
    public void pointsCoveringTheBillSettleItAndConfirmTheOrder() {
        // A 40 order at merchant B0004. With 50 in points the bill is covered outright, so the
        // screen toasts at once and no pay type is chosen.
        ActivityPayOrder pay = openPay(submitOrder("40"));
        pay.findViewById(R.id.usehengquancb).performClick();
        assertEquals("您拥有的恒兑券值已能够完成支付，不再需要选择其他支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ensurepaytv).performClick();
        // Here the screen does not finish, so the test waits for the success toast instead.
        waitForToast("您选择了积分支付,已经成功支付");
        // The order just created is taken to be the last entry in merchantOrders.
        JsonObject order = store.list("merchantOrders").get(store.list("merchantOrders").size() - 1).getAsJsonObject();
        assertEquals("已确认", order.get("OrderState").getAsString());
        assertEquals("积分支付", order.get("TradType").getAsString());
        // Worked example: 50 − 40 leaves 10 in the balance, and the order is confirmed with
        // TradType 积分支付.
        assertEquals(10.0, store.find("henduiQuan", "UserId", "1").get("Money").getAsDouble(), 0.001);
    }

    @Test
    public void anEmptyAmountIsCaughtByTheScreenAndAZeroAmountByTheServer() {
        // Counted first, so the end can show that neither bad amount created an order.
        int before = store.list("merchantOrders").size();
        // Built straight from a merchant intent via saler, skipping the list.
        ActivitySubmitOrder submit = Robolectric.buildActivity(ActivitySubmitOrder.class, saler("B0002")).setup().get();
        submit.findViewById(R.id.submitordertv).performClick();
        // An empty field is refused by the screen itself, with a toast and no request.
        assertEquals("请先输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.consumemoneyet)).setText(".");
        ((EditText) submit.findViewById(R.id.consumemoneyet)).setText("0");
        // Only "0" is in the field now, because the "." was typed over. "0" passes the screen's
        // own check, so the refusal comes back asynchronously, hence waitForToast.
        submit.findViewById(R.id.submitordertv).performClick();
        waitForToast("请输入正确的消费金额");
        // Neither attempt added an order or opened the pay screen.
        assertEquals(before, store.list("merchantOrders").size());
        assertNull(shadowOf(submit).getNextStartedActivity());
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidSoTheOrderStaysUnpaid() {
        // Order 5 is an existing unpaid order of 88.00 in the Store. The intent is assembled by
        // hand with the extras the pay screen reads.
        JsonObject order = store.find("merchantOrders", "OrderId", "5");
        Intent toPay = new Intent().putExtra("orderid", "5").putExtra("orderno", "MO0005")
                .putExtra("totlamoney", "88.00").putExtra("salername", "蜀香火锅").putExtra("salericon", "/Upload/shop/b2.png");

        ActivityPayOrder alipay = openPay(toPay);
        // With index 1 the payment comes back with a failure toast, and the order stays 待付款.
        choosePayType(alipay, 1);
        alipay.findViewById(R.id.ensurepaytv).performClick();
        waitForToast("支付失败");
        assertEquals("待付款", order.get("OrderState").getAsString());

        ActivityPayOrder wechat = openPay(toPay);
        // Index 2 starts WXPayEntryActivity; building it from that recorded intent delivers the
        // result, shown as a cancel toast.
        choosePayType(wechat, 2);
        wechat.findViewById(R.id.ensurepaytv).performClick();
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted(wechat)).setup();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", order.get("OrderState").getAsString());
        // Neither route touches points: the balance stays at 50.
        assertEquals(50.0, store.find("henduiQuan", "UserId", "1").get("Money").getAsDouble(), 0.001);
    }

    @Test
    public void myOrdersMoveBetweenPagesWhenCancelledAndRefunded() {
        ActivityNewConsumeRecord records = Robolectric.buildActivity(ActivityNewConsumeRecord.class).setup().get();
        // The "" argument selects the page of all orders: 4 rows, with MO0005 first.
        PullToRefreshListView all = loaded(page(records, ""), 4);
        assertEquals("订单号MO0005", rowText(all, 0, R.id.ordernotv));

        records.findViewById(R.id.waittopayrb).performClick();
        // Pressing the radio button switches to the 待付款 page, whose list loads one row: order 5 at
        // 88.00.
        final PullToRefreshListView waitPay = loaded(page(records, "待付款"), 1);
        assertEquals("88.00元", rowText(waitPay, 0, R.id.consumevaluetv));
        row(waitPay, 0).findViewById(R.id.cancelordertv).performClick();
        // The cancel dialog lives in the page fragment's child FragmentManager, not the
        // activity's, so it is found through childFragments.
        confirm(childFragments(records, "待付款"), "dialogfragment_tip", null);
        // The row leaves the list only after the cancel request returns, so the test polls until
        // the list is empty.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rowCount(waitPay) == 0;
            }
        });
        assertEquals("已取消", store.find("merchantOrders", "OrderId", "5").get("OrderState").getAsString());

        records.findViewById(R.id.hasensurerb).performClick();
        PullToRefreshListView confirmed = loaded(page(records, "已确认"), 2);
        assertEquals("订单号MO0003", rowText(confirmed, 0, R.id.ordernotv));
        ListView lv = confirmed.getRefreshableView();
        // Rows open their detail with startActivityForResult, so the detail is built from
        // getNextStartedActivityForResult.
        lv.performItemClick(row(confirmed, 0), 1, 1);
        ActivityNewConsumeRecordDetail detail = Robolectric.buildActivity(ActivityNewConsumeRecordDetail.class,
                shadowOf(records).getNextStartedActivityForResult().intent).setup().get();
        // A confirmed order's detail offers a refund. Its text dialog takes the reason, which the
        // Store keeps as TuikanDesc alongside state 退款中.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tuikuantv).getVisibility());
        detail.findViewById(R.id.tuikuantv).performClick();
        confirm(detail.getSupportFragmentManager(), "dialogfragment_text_input", "不想要了");
        waitForFinish(detail);
        JsonObject order = store.find("merchantOrders", "OrderId", "3");
        assertEquals("退款中", order.get("OrderState").getAsString());
        assertEquals("不想要了", order.get("TuikanDesc").getAsString());

        records.findViewById(R.id.tuikuanrb).performClick();
        // The refund page, with argument "退款", now lists that order in state 退款中.
        PullToRefreshListView refunds = loaded(page(records, "退款"), 1);
        assertEquals("退款中", rowText(refunds, 0, R.id.orderstatetv));
    }

    @Test
    public void aConfirmedOrderIsDeletedFromItsDetailAndAnUnpaidOneOpensThePayScreen() {
        ActivityNewConsumeRecord records = Robolectric.buildActivity(ActivityNewConsumeRecord.class).setup().get();
        PullToRefreshListView all = loaded(page(records, ""), 4);
        assertEquals("订单号MO0001", rowText(all, 3, R.id.ordernotv));
        // Click positions passed here are one above the row index: row 3 is passed as 4, row 0 as
        // 1.
        all.getRefreshableView().performItemClick(row(all, 3), 4, 4);
        ShadowActivity.IntentForResult toDetail = shadowOf(records).getNextStartedActivityForResult();
        ActivityNewConsumeRecordDetail detail = Robolectric.buildActivity(ActivityNewConsumeRecordDetail.class,
                toDetail.intent).setup().get();
        detail.findViewById(R.id.deleteordertv).performClick();
        confirm(detail.getSupportFragmentManager(), "dialogfragment_tip", null);
        waitForFinish(detail);
        // Deleting finishes the detail with result code 1537. The Store marks the order
        // UserDeleted instead of dropping its record.
        assertEquals(1537, shadowOf(detail).getResultCode());
        assertTrue(store.find("merchantOrders", "OrderId", "1").get("UserDeleted").getAsBoolean());
        // The list refreshes only when that result is handed back, after which the all-orders page
        // shows 3 rows.
        shadowOf(records).receiveResult(toDetail.intent, 1537, null);
        loaded(all, 3);

        // Row 0 is the unpaid MO0005. Its detail's pay button starts ActivityPayOrder for a
        // result, carrying the order number and 88.00.
        all.getRefreshableView().performItemClick(row(all, 0), 1, 1);
        ActivityNewConsumeRecordDetail unpaid = Robolectric.buildActivity(ActivityNewConsumeRecordDetail.class,
                shadowOf(records).getNextStartedActivityForResult().intent).setup().get();
        unpaid.findViewById(R.id.paytv).performClick();
        Intent toPay = shadowOf(unpaid).getNextStartedActivityForResult().intent;
        assertEquals(ActivityPayOrder.class.getName(), toPay.getComponent().getClassName());
        assertEquals("88.00", toPay.getStringExtra("totlamoney"));
        assertEquals("MO0005", toPay.getStringExtra("orderno"));
    }

    @Test
    public void reviewingAMerchantWithStarsTextAndAPictureMovesTheOrderToReviewed() throws Exception {
        // Puts one 40x30 PNG into the public Pictures directory before the review screen adds a
        // picture. mkdirs comes first because FileOutputStream fails if the directory is missing.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "dish.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ActivityNewMyComment mine = Robolectric.buildActivity(ActivityNewMyComment.class).setup().get();
        // "未评论" picks the not-reviewed page. The tab labels carry the counts, one each at the
        // start.
        final PullToRefreshListView notReviewed = loaded(page(mine, "未评论"), 1);
        assertEquals("未评价(1)", text(mine, R.id.weipingjiarb));
        assertEquals("已评价(1)", text(mine, R.id.yipingjiarb));
        assertEquals("星光KTV", rowText(notReviewed, 0, R.id.salernametv));
        row(notReviewed, 0).findViewById(R.id.tocommenttv).performClick();
        ShadowActivity.IntentForResult toReview = shadowOf(mine).getNextStartedActivityForResult();
        // Built from the for-result intent, so result code 1025 can later be fed back to the same
        // request.
        final ActivityCommentSaler review = Robolectric.buildActivity(ActivityCommentSaler.class, toReview.intent).setup().get();

        ((RatingBar) review.findViewById(R.id.salerrb)).setRating(4);
        ((EditText) review.findViewById(R.id.commentinfoet)).setText("歌房干净，音响好");
        review.findViewById(R.id.addpictv).performClick();
        // Completes the picture choice that addpictv starts; the stored comment later holds
        // exactly one attachment.
        TestSupport.pickFirstPhoto();
        review.findViewById(R.id.submitcommenttv).performClick();
        waitForFinish(review);
        assertEquals("评价提交成功", ShadowToast.getTextOfLatestToast());

        // The comment is stored against order 3 and merchant B0004, with the 4 stars and the text
        // as entered.
        JsonObject comment = store.find("merchantComments", "OrderId", "3");
        assertEquals(4, comment.get("CommentLevel").getAsInt());
        assertEquals("歌房干净，音响好", comment.get("CommentContent").getAsString());
        assertEquals("B0004", comment.get("BusinessNo").getAsString());
        assertEquals(1, comment.getAsJsonArray("AttachFileList").size());

        // Handing back 1025 makes the list screen reload: the reviewed count goes to 2 and the
        // not-reviewed list empties.
        shadowOf(mine).receiveResult(toReview.intent, 1025, null);
        waitForText(mine, R.id.yipingjiarb, "已评价(2)");
        assertEquals(0, rowCount(notReviewed));
        mine.findViewById(R.id.yipingjiarb).performClick();
        // The new review is the first row of the "已评论" page, with its text and its 4-star rating.
        PullToRefreshListView reviewed = loaded(page(mine, "已评论"), 2);
        assertEquals("歌房干净，音响好", rowText(reviewed, 0, R.id.commentcontenttv));
        assertEquals(4f, ((RatingBar) row(reviewed, 0).findViewById(R.id.salerrb)).getRating(), 0.01);
    }

    // ---- helpers ----

    private Intent saler(String businessNo) {
        // Turns the Store's merchant record for this BusinessNo into a SalerItem via Gson, passed
        // under "salerinfo", the extra the submit screen is built from.
        return new Intent().putExtra("salerinfo",
                new Gson().fromJson(store.find("merchants", "BusinessNo", businessNo), SalerItem.class));
    }

    /**
     * Submits the amount at merchant B0004 and returns the recorded intent for the pay screen; it
     * does not check that an order was created.
     */
    private Intent submitOrder(String amount) {
        ActivitySubmitOrder submit = Robolectric.buildActivity(ActivitySubmitOrder.class, saler("B0004")).setup().get();
        ((EditText) submit.findViewById(R.id.consumemoneyet)).setText(amount);
        submit.findViewById(R.id.submitordertv).performClick();
        return nextStarted(submit);
    }

    /** The pay screen, once the user's 恒兑券 has arrived. */
    private static ActivityPayOrder openPay(Intent intent) {
        final ActivityPayOrder pay = Robolectric.buildActivity(ActivityPayOrder.class, intent).setup().get();
        // Polls until hengquanvaluetv starts with 一共有, the sign that the balance has been filled
        // in; the tests click the points box only after this.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(pay, R.id.hengquanvaluetv).startsWith("一共有");
            }
        });
        return pay;
    }

    /**
     * Clicks the radio button in the adapter's view for this index, built fresh with no convert
     * view. In these tests 0 is offline and 1 and 2 are the other two routes.
     */
    private static void choosePayType(ActivityPayOrder pay, int index) {
        ListView types = (ListView) pay.findViewById(R.id.paytypelv);
        types.getAdapter().getView(index, null, types).findViewById(R.id.paytyperb).performClick();
    }

    /** The list of the pager's page whose fragment was made with this state. */
    private static PullToRefreshListView page(FragmentActivity activity, String state) {
        // Searches the activity's top-level fragments, not child ones, for the first whose
        // arguments hold this orderstate. Fragments without arguments are skipped, and finding
        // none fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && state.equals(f.getArguments().getString("orderstate"))) {
                // getView() is used directly, so the page must already have built its view.
                return (PullToRefreshListView) f.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no page " + state);
    }

    /**
     * Same lookup as page, but returns that fragment's child FragmentManager, where the page shows
     * its own dialogs.
     */
    private static FragmentManager childFragments(FragmentActivity activity, String state) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && state.equals(f.getArguments().getString("orderstate"))) {
                return f.getChildFragmentManager();
            }
        }
        throw new AssertionError("no page " + state);
    }
}
