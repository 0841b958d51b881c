/*
 * Drives the merchant screens of the app end to end under Robolectric against the HTTP server
 * returned by TestSupport.server(), checking both what the screens show and what the server's
 * store holds afterwards. Each test first seeds data through the same client API the consumer app
 * calls (post, consumerOrder, refundAsked), then opens the merchant centre with centre() and walks
 * into a screen with open(), which taps a view and builds the activity its Intent names. Screens
 * load asynchronously, so results are read through TestSupport's wait helpers rather than right
 * after a click. The lastMe field is shared state: centre() sets it and meView() reads it, so
 * meView must follow the centre() call it belongs to.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.confirm;
import static com.ralralor.hdtpro.TestSupport.answerPermission;
import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.loaded;
import static com.ralralor.hdtpro.TestSupport.nextStarted;
import static com.ralralor.hdtpro.TestSupport.row;
import static com.ralralor.hdtpro.TestSupport.rowCount;
import static com.ralralor.hdtpro.TestSupport.rowText;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityHomeShopC;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityTelBind;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.FragmentMe;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.Store;

/** The merchant side, part 2: orders, reports, marketing, red packages, QR code, wallet and the "me" tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPart2JobsTest {
    /**
     * Replaced for every test in setUp, so one test's orders or accounts never show up in the
     * next.
     */
    private StubServer server;
    private Store store;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The server's backing data; tests read it to see what a screen's request changed.
        store = server.store;
        // Every screen below runs as user 2 of merchant B0001; the login test later finds these
        // same values stored again.
        TestSupport.loggedInAs("2", "lisi", "B0001");
    }

    @Test
    public void confirmingAnOfflinePaymentMovesTheConsumersOrder() {
        // Submitting and paying through the client API leaves the order waiting for the merchant,
        // which is why it shows on the page opened from waittoensurerb.
        String id = consumerOrder("1", "60", "线下支付");
        Activity orders = open(centre(), R.id.waittoensurerb);
        // Page index 2 of the order pager holds the to-be-confirmed list; exactly one row means
        // only this new order is waiting.
        PullToRefreshListView list = loaded(orderPage(orders, 2), 1);
        assertEquals("用户:13800000001", rowText(list, 0, R.id.consumerinfotv));
        assertEquals("消费金额:60.00", rowText(list, 0, R.id.consumecosttv));

        row(list, 0).findViewById(R.id.ensurepaytv).performClick();
        // The tip dialog is shown through the page fragment's child manager, not the activity's,
        // so it is looked up there.
        confirm(childDialogs(orders, 2), "dialog_frag_tip", null);
        waitForToast("确认订单支付操作成功");
        assertEquals("已确认", order(id).get("OrderState").getAsString());
        // Once confirmed, the order leaves this list, and the reload empties it.
        loaded(list, 0);
    }

    @Test
    public void agreeingToARefundReturnsThePointsAndRefusingOneNeedsAReason() {
        // Both orders are paid fully in points and then get a refund request, so both start on the
        // refund page, index 4, as two rows.
        String agreed = refundAsked(consumerOrder("1", "20", "积分支付"));
        String refused = refundAsked(consumerOrder("1", "20", "积分支付"));
        Activity orders = open(centre(), R.id.tuikuanrb);
        PullToRefreshListView list = loaded(orderPage(orders, 4), 2);

        // Rows are found by order number rather than position, because the list's order is not
        // fixed by the setup.
        rowOf(list, agreed).findViewById(R.id.ensuretuikuantv).performClick();
        confirm(childDialogs(orders, 4), "dialog_frag_tip", null);
        waitForToast("同意退款操作成功");
        assertEquals("已退款", order(agreed).get("OrderState").getAsString());
        // Two 20-point payments and one 20-point refund leave consumer 1 with 30 points in the
        // henduiQuan record.
        assertEquals(30.0, store.find("henduiQuan", "UserId", "1").get("Money").getAsDouble(), 0.001);

        // Waits for the refreshed list to show the new state before clicking the other row, so the
        // click does not hit a row that is being rebuilt.
        waitForState(list, agreed, "已退款");
        rowOf(list, refused).findViewById(R.id.refusetuikuantv).performClick();
        // An empty reason is rejected on the client: the toast appears at once and the order stays
        // in its refund state.
        confirm(childDialogs(orders, 4), "dialog_frag_text_input", "");
        assertEquals("请输入您拒绝退款的原因", ShadowToast.getTextOfLatestToast());
        assertEquals("退款中", order(refused).get("OrderState").getAsString());
        rowOf(list, refused).findViewById(R.id.refusetuikuantv).performClick();
        confirm(childDialogs(orders, 4), "dialog_frag_text_input", "菜已吃完");
        waitForToast("拒绝退款提交成功");
        assertEquals("退款失败", order(refused).get("OrderState").getAsString());
        assertEquals("菜已吃完", order(refused).get("JuJueDesc").getAsString());
        waitForState(list, refused, "退款失败");
    }

    @Test
    public void reportsSumTheKeptOrdersAndTheDetailFollowsThePickedDates() {
        // Of the two new orders, only the 30 paid in points changes the totals below; the offline
        // 70 is not yet confirmed.
        consumerOrder("1", "30", "积分支付");
        consumerOrder("1", "70", "线下支付");
        FragmentActivity finance = open(centre(), R.id.financemanagetv);
        final View summary = page(finance, R.id.vp, 0).getView();
        // The count of 3 and the totals come from the seeded orders plus the points order: offline
        // 145 plus points 30 gives the 175 total, and the wallet test sees the same 145 without
        // the 70 order.
        waitForText(summary, R.id.jiaoyinumtv, "3");
        assertEquals("交易总金额(元):\n175.00", text(summary, R.id.jiaoyiallmoneytv));
        assertEquals("线下支付(元):\n145.00", text(summary, R.id.offlinepayinfotv));
        assertEquals("恒券支付(元):\n30.00", text(summary, R.id.hengquanpayinfotv));

        finance.findViewById(R.id.mingxirb).performClick();
        View detail = page(finance, R.id.vp, 1).getView();
        // The detail tab lists the same three orders, newest first, so row 0 is the 30.00 points
        // order.
        PullToRefreshListView list = loaded((PullToRefreshListView) detail.findViewById(R.id.lv), 3);
        assertEquals("消费金额\n30.00", rowText(list, 0, R.id.consumecosttv));
        detail.findViewById(R.id.startdatetv).performClick();
        // Picking today as the start date narrows the detail to one order, presumably today's
        // points order, as the todays-orders test also counts just one.
        pickShownDate();
        loaded(list, 1);
    }

    @Test
    public void todaysOrdersShowTheDaysConfirmedOrders() {
        consumerOrder("1", "30", "积分支付");
        consumerOrder("1", "70", "线下支付");
        final Activity today = open(centre(), R.id.dailyordernumlayout);
        // Only the points order counts for today: the count is 1 and the day's flow is its 30.00.
        waitForText(today, R.id.dailyordernumtv, "今日订单数：1");
        assertEquals("今日流水(元)：30.00", text(today, R.id.dailyliushuitv));
    }

    @Test
    public void memberSpendingSplitsRegularsFromTheOthersAndTextsChosenCustomers() {
        consumerOrder("1", "30", "积分支付");
        Activity marketing = open(centre(), R.id.yingxiaomanagetv);
        FragmentActivity members = open(marketing, R.id.huiyuanyingxiaotv);
        RecyclerView regulars = (RecyclerView) page(members, R.id.vp, 0).getView().findViewById(R.id.rv);
        // The regulars page holds two adapter items; row 0 is the customer with two purchases
        // totalling 130.00.
        waitForCount(regulars, 2);
        assertEquals("消费金额(元):130.00", recyclerText(regulars, 0, R.id.consumespendmoneytv));
        assertEquals("消费次数:2", recyclerText(regulars, 0, R.id.consumetimestv));
        // From tomorrow there are no bills: the rows go.
        page(members, R.id.vp, 0).getView().findViewById(R.id.startdatetv).performClick();
        // A start date of tomorrow leaves no bills in range, yet one adapter item remains, so the
        // wait is for 1 and not 0.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        pickShownDate();
        waitForCount(regulars, 1);
        // Switching the radio button to the second page shows the other customers; row 0 there is
        // account 13800000002.
        members.findViewById(R.id.feichangkerb).performClick();
        RecyclerView others = (RecyclerView) page(members, R.id.vp, 1).getView().findViewById(R.id.rv);
        waitForCount(others, 2);
        assertEquals("13800000002", recyclerText(others, 0, R.id.useraccounttv));

        Activity customers = open(marketing, R.id.messagesendtv);
        PullToRefreshListView list = loaded((PullToRefreshListView) customers.findViewById(R.id.myconsumerlv), 2);
        customers.findViewById(R.id.sendshortmsgtv).performClick();
        // Sending with nothing ticked stops at a toast and starts no activity.
        assertEquals("请先选择您将要发送短信的客户", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.memberselectcb).performClick();
        row(list, 1).findViewById(R.id.memberselectcb).performClick();
        customers.findViewById(R.id.sendshortmsgtv).performClick();
        Intent sms = nextStarted(customers);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The chosen numbers go into one smsto URI, joined by semicolons in row order.
        assertEquals("smsto:13800000001;13800000002", sms.getDataString());
    }

    @Test
    public void aNewRebateRateIsCheckedAndKeptForReviewOnceAtATime() {
        final Activity rate = open(centre(), R.id.curdiscountlayout);
        // The current rate of 5 comes from the seeded merchant; the rate screen reads it before
        // any input is checked.
        waitForText(rate, R.id.curreturnratetv, "当前返利率:5");
        ((EditText) rate.findViewById(R.id.newreturnrateet)).setText("八");
        rate.findViewById(R.id.submittv).performClick();
        // A non-numeric entry is refused on the client, so no request is made and rateChanges
        // stays empty.
        assertEquals("您输入的返利率不是数字，请输入数字", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.newreturnrateet)).setText("8");
        rate.findViewById(R.id.submittv).performClick();
        waitForToast("申请修改返利率成功");
        // A successful request closes the screen and stores a single pending change.
        assertTrue(rate.isFinishing());
        JsonObject change = store.list("rateChanges").get(0).getAsJsonObject();
        assertEquals("8", change.get("NewReturnRate").getAsString());
        assertEquals("待审核", change.get("State").getAsString());

        Activity again = open(centre(), R.id.curdiscountlayout);
        ((EditText) again.findViewById(R.id.newreturnrateet)).setText("9");
        again.findViewById(R.id.submittv).performClick();
        // A second request while one is pending is refused by the server, so the store still holds
        // one change.
        waitForToast("您已有待审核的返利修改申请");
        assertEquals(1, store.list("rateChanges").size());
    }

    @Test
    public void aSentRedPackageReachesConsumersAndLowersTheBalance() {
        Activity packets = open(centre(), R.id.tv_red_package);
        // One red package exists before the test, listed as 10.00.
        PullToRefreshListView list = loaded((PullToRefreshListView) packets.findViewById(R.id.refreshlv), 1);
        assertEquals("红包金额(元):10.00", rowText(list, 0, R.id.tv_money_value));
        final Activity send = open(packets, R.id.rightedittv);
        // 382.75 is the merchant's spendable balance before any red package is sent; later tests
        // read the same starting figure.
        waitForText(send, R.id.tv_valiable_money, "382.75");

        ((EditText) send.findViewById(R.id.et_red_package_money)).setText(".");
        ((EditText) send.findViewById(R.id.et_red_package_fenshu)).setText("5");
        send.findViewById(R.id.tv_send_red_package).performClick();
        // A lone decimal point fails the number check before the amount is compared with the
        // balance.
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_red_package_money)).setText("400");
        send.findViewById(R.id.tv_send_red_package).performClick();
        // 400 is more than the 382.75 available, so the send is refused.
        assertEquals("红包金额应该不大于可用金额", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_red_package_money)).setText("50");
        // Choosing the area kind makes the package visible to consumers in the merchant's city,
        // which the hall query below checks.
        send.findViewById(R.id.rb_qy_kind).performClick();
        send.findViewById(R.id.tv_send_red_package).performClick();
        waitForToast("红包发送成功");
        assertTrue(send.isFinishing());

        JsonObject hall = post("ClientApi/GetRedPakage", "IsQuanGuo=false&City=" + enc("淮安") + "&UserID=1&PageIndex=1&PageSize=10");
        assertEquals("李记小吃", hall.getAsJsonArray("Data").get(0).getAsJsonObject().get("SenderName").getAsString());
        // Sending 50 lowers the balance from 382.75 to 332.75.
        assertEquals(332.75, post("BussinessApi/GetMyRestMoney", "businessNo=B0001").get("Data").getAsDouble(), 0.001);
        // The list does not refresh on its own after the send; it still has one row.
        loaded(list, 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(packets);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(packets);
        // Pausing and resuming the list screen reloads it, and the new area package comes first.
        loaded(list, 2);
        assertEquals("区域红包", rowText(list, 0, R.id.tv_send_kind));
    }

    @Test
    public void theShopQrCodeIsFetchedForTheMerchant() {
        open(centre(), R.id.tv_my_erweima);
        // Passes once the server has seen a request for the merchant's QR image, named after
        // business number B0001.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return TestSupport.called(server, "Upload/ewm/shop_B0001.png");
            }
        });
    }

    @Test
    public void theWalletSumsTheMerchantsMoneyFromTheOrders() {
        consumerOrder("1", "30", "积分支付");
        final Activity wallet = open(centre(), R.id.tv_my_wallet);
        // The balance after a 30-point order is 382.75 + 30 − 1.5 = 411.25, and the operating fee
        // total rises from the 7.25 seen in the recharge test to 8.75, a 1.5 difference that
        // matches 5 percent of 30.
        waitForText(wallet, R.id.tv_total_balance, "411.25");
        assertEquals("175.00", text(wallet, R.id.tv_total_liushui_money));
        assertEquals("145.00", text(wallet, R.id.tv_offline_jiaoyi_money));
        assertEquals("30.00", text(wallet, R.id.tv_jifen_jiaoyi_money));
        assertEquals("8.75", text(wallet, R.id.tv_total_yunying));
        // The 100.00 withdrawn is the seeded withdrawal that the money-out test lists.
        assertEquals("100.00", text(wallet, R.id.tv_total_tixian));

        Activity income = open(wallet, R.id.tv_his_order_income_detail);
        // The income detail lists three orders, whose cash and points totals match the wallet's
        // 145.00 and 30.00.
        loaded((PullToRefreshListView) income.findViewById(R.id.lv), 3);
        assertEquals("145.00", text(income, R.id.tv_total_xianjin_income));
        assertEquals("30.00", text(income, R.id.tv_total_jifen_income));
    }

    @Test
    public void anUnpaidRechargeStaysOutOfTheHistoryAndTheBalance() {
        Activity wallet = walletLoaded();
        Activity recharge = open(wallet, R.id.tv_to_chongzhi);
        ((EditText) recharge.findViewById(R.id.et_chongzhimoney)).setText("200");
        recharge.findViewById(R.id.tv_submit_chongzhi).performClick();
        // The server records the recharge but reports failure because it is unpaid; index 1 is the
        // new record after the seeded one.
        waitForToast("充值失败");
        JsonObject last = store.list("merchantRecharges").get(1).getAsJsonObject();
        assertEquals("200.00", last.get("amount").getAsString());
        assertFalse(last.get("Paid").getAsBoolean());

        Activity history = open(wallet, R.id.tv_his_chongzhi);
        PullToRefreshListView list = loaded((PullToRefreshListView) history.findViewById(R.id.refreshlv), 1);
        // The history shows only the paid 500.00 recharge, and the balance stays 382.75.
        assertEquals("500.00", rowText(list, 0, R.id.tv_chongzhi_value));
        assertEquals(382.75, post("BussinessApi/GetMyRestMoney", "businessNo=B0001").get("Data").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawingBindsAPhoneFirstAndChecksTheAmount() {
        Activity wallet = walletLoaded();
        final Activity tiXian = open(wallet, R.id.tv_to_tixian);
        // The withdraw screen opens, finds the merchant has no phone, and starts the binding
        // screen at once.
        waitForToast("请先绑定手机号码");
        Intent toBind = nextStarted(tiXian);
        Activity bind = Robolectric.buildActivity(ActivityTelBind.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.et_new_salertel)).setText("13800000002");
        bind.findViewById(R.id.tv_get_bind_validatecode).performClick();
        waitForToast("验证码已发送");
        ((EditText) bind.findViewById(R.id.et_bind_validate_code)).setText(store.codes.get("13800000002"));
        bind.findViewById(R.id.tv_ensure_bind).performClick();
        waitForToast("绑定手机号码成功");
        // Binding ends with result code 101; passing that result back to the withdraw screen makes
        // it show the new phone.
        assertEquals(101, shadowOf(bind).getResultCode());
        assertEquals("13800000002", store.find("merchantAccounts", "BusinessNo", "B0001").get("Tel").getAsString());

        shadowOf(tiXian).receiveResult(toBind, 101, null);
        waitForText(tiXian, R.id.tv_saler_tel, "13800000002");
        ((EditText) tiXian.findViewById(R.id.et_input_validate_code)).setText("123456");
        tiXian.findViewById(R.id.tv_submit_tixian).performClick();
        // A made-up code is rejected on the client before any code has been requested on this
        // screen.
        assertEquals("请输入正确的验证码或者重新获取", ShadowToast.getTextOfLatestToast());
        // Waits more than a second before the next tap, as the submit step below does.
        sleep(1100);
        tiXian.findViewById(R.id.tv_get_validatecode).performClick();
        waitForToast("验证码已发送");
        ((EditText) tiXian.findViewById(R.id.et_input_validate_code)).setText(store.codes.get("13800000002"));
        ((EditText) tiXian.findViewById(R.id.et_tixianmoney)).setText("400");
        ((EditText) tiXian.findViewById(R.id.et_tixianaccount)).setText("lisi@example.com");
        tiXian.findViewById(R.id.tv_submit_tixian).performClick();
        // 400 is more than the 382.75 available to withdraw.
        assertEquals("提现的金额必须不大于可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) tiXian.findViewById(R.id.et_tixianmoney)).setText("80");
        sleep(1100); // the submit button lets one tap a second through
        tiXian.findViewById(R.id.tv_submit_tixian).performClick();
        // A valid request first asks for confirmation in a dialog held by the activity's own
        // fragment manager.
        confirm(((FragmentActivity) tiXian).getSupportFragmentManager(), "dialog_frag_tip_with_data_to_ensure", null);
        waitForToast("提现申请提交成功");
        // Withdrawing 80 takes the balance from 382.75 to 302.75.
        assertEquals(302.75, post("BussinessApi/GetMyRestMoney", "businessNo=B0001").get("Data").getAsDouble(), 0.001);
    }

    @Test
    public void moneyOutHistoriesListWithdrawalsRebatesAndRefunds() {
        refundAsked(consumerOrder("1", "20", "积分支付"));
        // The new order is the sixth stored merchant order, index 5, and refunding it through the
        // API puts it in the refund history below.
        post("BussinessApi/DrawBackOrder", "OrderId=" + store.list("merchantOrders").get(5).getAsJsonObject().get("OrderId").getAsString());
        Activity wallet = walletLoaded();
        Activity out = open(wallet, R.id.tv_his_tixian);
        PullToRefreshListView list = loaded((PullToRefreshListView) out.findViewById(R.id.refreshlv), 1);
        // The single withdrawal listed is the seeded one.
        assertEquals("提现账号:lisi@example.com", rowText(list, 0, R.id.tv_tixian_account));

        Activity fees = open(wallet, R.id.tv_his_yunxing_cost);
        // Two fee rows exist here, the first being 2.25.
        list = loaded((PullToRefreshListView) fees.findViewById(R.id.refreshlv), 2);
        assertEquals("2.25", rowText(list, 0, R.id.tv_yunyingcost_money));
        // The right-hand title button opens a help screen whose title is checked.
        Activity help = open(fees, R.id.rightedittv);
        assertEquals("运营花费说明", text(help, R.id.titletv));

        Activity refunds = open(wallet, R.id.tv_his_tuidan_cost);
        list = loaded((PullToRefreshListView) refunds.findViewById(R.id.refreshlv), 1);
        assertEquals("20.00", rowText(list, 0, R.id.tv_tuidancost_money));
    }

    @Test
    public void rechargeManagementShowsWhereTheMoneyWent() {
        final Activity manage = open(centre(), meView(R.id.tv_account_chongzhi));
        // These totals print with one decimal place, unlike the two-place amounts on the wallet
        // screen.
        waitForText(manage, R.id.tv_chongzhi_total, "500.0");
        assertEquals("7.25", text(manage, R.id.tv_yunying_total));
        assertEquals("100.0", text(manage, R.id.tv_zhuanchu_total));
    }

    @Test
    public void loggingOutLeadsToTheMerchantLoginWhichOnlyLetsTheRightPasswordIn() {
        ActivityHomeShopC centre = centre();
        // Logging out finishes the centre and clears the stored business number and login flag
        // before the login screen opens.
        Activity login = open(centre, meView(R.id.existtv));
        assertTrue(centre.isFinishing());
        assertEquals("", CommonUtil.getShareValue("BussinessNo", ""));
        assertEquals(false, CommonUtil.getShareValue("logintag", true));

        ((EditText) login.findViewById(R.id.accountet)).setText("lisi");
        ((EditText) login.findViewById(R.id.passwordet)).setText("123456");
        login.findViewById(R.id.logintv).performClick();
        // 123456 is the wrong password for lisi; 654321 is the one seeded for this account.
        waitForToast("用户名或密码错误");
        ((EditText) login.findViewById(R.id.passwordet)).setText("654321");
        login.findViewById(R.id.logintv).performClick();
        // A good login starts the merchant centre and stores the business number and user id
        // again.
        assertEquals(ActivityHomeShopC.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("B0001", CommonUtil.getShareValue("BussinessNo", ""));
        assertEquals("2", CommonUtil.getShareValue("userid", ""));
    }

    @Test
    public void changingThePasswordChecksBothEntriesAndTheCurrentOne() {
        Activity modify = open(centre(), meView(R.id.passmodifytv));
        ((EditText) modify.findViewById(R.id.curpasset)).setText("000000");
        ((EditText) modify.findViewById(R.id.newpasset)).setText("abcdef");
        ((EditText) modify.findViewById(R.id.ensurenewpasset)).setText("abcdeg");
        modify.findViewById(R.id.submittv).performClick();
        // The two new entries are compared on the client before any request is sent.
        assertEquals("请确认两次输入的新密码相同", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.ensurenewpasset)).setText("abcdef");
        modify.findViewById(R.id.submittv).performClick();
        // Matching entries reach the server, which rejects the wrong current password.
        waitForToast("当前密码不正确");
        ((EditText) modify.findViewById(R.id.curpasset)).setText("654321");
        modify.findViewById(R.id.submittv).performClick();
        waitForToast("密码修改成功");
        // The store keeps the new password in plain form for user 2.
        assertEquals("abcdef", store.find("users", "UserId", "2").get("Password").getAsString());
    }

    @Test
    public void theVersionCheckRunsOnceStorageIsGrantedFromTheMeTab() {
        ActivityHomeShopC centre = centre();
        // Denying storage shows a toast and no version check is made.
        answerPermission(centre, PackageManager.PERMISSION_DENIED);
        assertEquals("未获取本地存储权限，无法存储新版本", ShadowToast.getTextOfLatestToast());
        // Tapping version update asks for storage again; granting it lets the check run and reach
        // the server.
        meView(R.id.versionupdatelayout).performClick();
        shadowOf(centre.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermission(centre, PackageManager.PERMISSION_GRANTED);
        waitForToast("当前已是最新版本");
        assertTrue(TestSupport.called(server, "ClientApi/GetVersion"));
    }

    // ---------------- helpers ----------------

    private View lastMe;

    /** The merchant centre as the consumer "me" tab opens it, its status check back (its storage-permission request left unanswered). */
    private ActivityHomeShopC centre() {
        // Opening the centre starts other activities; popping them all here means the next
        // nextStarted call sees only what a test's click starts.
        ActivityHomeShopC centre = TestSupport.merchantCentre();
        while (shadowOf(centre).getNextStartedActivity() != null) {
            continue;
        }
        // Keeps the "me" tab's view in lastMe, replacing the one from any earlier centre.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMe) {
                lastMe = f.getView();
            }
        }
        return centre;
    }

    /** A view of the centre's "me" tab (the last centre opened). */
    private View meView(int id) {
        return lastMe.findViewById(id);
    }

    private Activity walletLoaded() {
        // Waits for the 382.75 balance so a test's first click lands on a loaded wallet; callers
        // must not add orders first, or the balance differs.
        final Activity wallet = open(centre(), R.id.tv_my_wallet);
        waitForText(wallet, R.id.tv_total_balance, "382.75");
        return wallet;
    }

    /**
     * Finds the view by id in the activity and opens the screen it starts.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        return open(from, from.findViewById(id));
    }

    /** Taps the view and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, View view) {
        view.performClick();
        // Takes the next started Intent, so any earlier started activity must already have been
        // popped.
        Intent next = nextStarted(from);
        try {
            // Builds the activity class the Intent names and runs it through setup; the cast is
            // unchecked, so the caller's type must match that class.
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static Fragment page(FragmentActivity activity, int pagerId, int index) {
        // Takes the fragment straight from the pager adapter, then idles the main looper so its
        // view and first load are in place.
        Fragment f = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(pagerId)).getAdapter()).getItem(index);
        idle();
        return f;
    }

    private static PullToRefreshListView orderPage(Activity orders, int index) {
        // The order screen's pages all use orderlv, so only the index tells them apart.
        return (PullToRefreshListView) page((FragmentActivity) orders, R.id.vp, index).getView().findViewById(R.id.orderlv);
    }

    private static android.support.v4.app.FragmentManager childDialogs(Activity orders, int index) {
        // Dialogs on the order pages are attached to the page fragment, so tests look for them
        // here.
        return page((FragmentActivity) orders, R.id.vp, index).getChildFragmentManager();
    }

    /** Accepts the date the latest date picker shows (today). */
    private static void pickShownDate() {
        // Works only right after a date picker has been opened, since it takes the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject order(String id) {
        return store.find("merchantOrders", "OrderId", id);
    }

    /** A bill the consumer submits at the merchant B0001 and pays (线下支付, or 积分支付 with all of it in points). */
    private static String consumerOrder(String userId, String amount, String payType) {
        // Submitting returns the new order id in Data; paying it in points spends the whole amount
        // as hendui points.
        String id = post("ClientApi/Api_SubmitOrder", "UserId=" + userId + "&BusinessNo=B0001&TradTotalPrice=" + amount)
                .get("Data").getAsString();
        boolean points = payType.equals("积分支付");
        post("ClientApi/Api_PayOrder", "OrderId=" + id + "&TradType=" + enc(payType) + "&IsUseHenduiJF=" + points + "&HenduiJF=" + amount);
        return id;
    }

    private static String refundAsked(String orderId) {
        // Puts the paid order into the refund-requested state with a fixed reason.
        post("ClientApi/ApplyDrawBackOrder", "OrderId=" + orderId + "&TuikanDesc=" + enc("不想要了"));
        return orderId;
    }

    /** A request as the app's clients send it (through the proxy setting to the stand-in). */
    private static JsonObject post(String path, String query) {
        try {
            // Query parameters go in the URL and the body is empty: opening and closing the output
            // stream sends the POST with nothing in it.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path + "?" + query).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
                // Any reply whose Statues is not Success fails the test, with the whole reply as
                // the message.
                assertEquals(reply.toString(), "Success", reply.get("Statues").getAsString());
                return reply;
            }
        } catch (java.io.IOException e) {
            // Network or read errors fail the test rather than being thrown as checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String enc(String s) {
        try {
            // UTF-8 encoding keeps Chinese values intact in the query string.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void waitForState(final PullToRefreshListView list, final String orderId, final String state) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // rowOf looks up the row again on each check, because a refresh replaces the
                // list's row views.
                return text(rowOf(list, orderId), R.id.orderstatetv).equals(state);
            }
        });
    }

    private static void waitForCount(final RecyclerView rv, final int count) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Counts adapter items rather than laid-out children.
                return rv.getAdapter().getItemCount() == count;
            }
        });
    }

    private View rowOf(PullToRefreshListView list, String orderId) {
        // Rows are matched on the order number label the row shows, taken from the stored order.
        String label = "订单号:" + order(orderId).get("OrderNo").getAsString();
        for (int i = 0; i < rowCount(list); i++) {
            if (rowText(list, i, R.id.ordernotv).equals(label)) {
                return row(list, i);
            }
        }
        // Fails when no row shows that order number.
        throw new AssertionError("no row " + label);
    }

    @SuppressWarnings("unchecked")
    private static String recyclerText(RecyclerView rv, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // Builds and binds a fresh holder for the position, so the text can be read even if the
        // RecyclerView has laid out no children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }
}
