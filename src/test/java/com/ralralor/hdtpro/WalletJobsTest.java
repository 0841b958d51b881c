package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.nextStarted;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.type;
import static com.ralralor.hdtpro.TestSupport.waitForFinish;
import static com.ralralor.hdtpro.TestSupport.waitForRows;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.mvp.module.MonthSignInItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAddBankCard;
import com.ralralor.hdtpro.mvp.view.activity.ActivityBankCardAreaChoose;
import com.ralralor.hdtpro.mvp.view.activity.ActivityDailySignView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityGrabRedPackageResult;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyBankCard;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyConsumeFanXian;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyHongBao;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMembersManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyRecommendSalerFenRunListView;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyShouYi;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyWallet;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecord;
import com.ralralor.hdtpro.mvp.view.activity.ActivityOtherFanLi;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageDetail;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.mvp.view.activity.ActivityTiXianApply;
import com.ralralor.hdtpro.mvp.view.activity.ActivityTiXianManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityUserJiFenBill;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The wallet jobs (G1-G11): balances, bills, red packets, withdrawing, bank cards and the daily sign-in, for the seeded user 5. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.loggedInAs("5", "13900000005", "");
    }

    /**
     * The `tiles` and `screens` arrays are paired by index, so a tile added to one needs its
     * screen at the same index in the other.
     */
    @Test
    public void walletShowsBalanceAndRedPacketsAndItsTilesOpenTheirScreens() {
        // The balance comes from an asynchronous reply, so the first check waits; the red-packet
        // text is then read straight away, with no wait of its own.
        ActivityMyWallet wallet = Robolectric.buildActivity(ActivityMyWallet.class).setup().get();
        // earnings 12.5 + 8 + 5 + 3 + 6.4 + 2.5 (red packet) less the withdrawals that did not fail (10 + 5)
        waitForText(wallet, R.id.yueaccount, "账户余额\n22.40");
        // The 2.50 here is the red-packet earning already counted in the 22.40 balance.
        assertEquals("红包收益\n2.50", text(wallet, R.id.redpackageaccount));
        // The arrays below are paired by index: each tile must start the screen at the same
        // position in `screens`.
        int[] tiles = {R.id.yueaccount, R.id.redpackageaccount, R.id.xiaofeifanxiantv, R.id.huiyuanfanlitv, R.id.otherfanlitv,
                R.id.allconsumerecordtv, R.id.tixiantv, R.id.marketorderhistv, R.id.tv_my_recommendsaler_fenrun};
        Class<?>[] screens = {ActivityUserJiFenBill.class, ActivityMyHongBao.class, ActivityMyConsumeFanXian.class, ActivityMyMembersManage.class,
                ActivityOtherFanLi.class, ActivityNewConsumeRecord.class, ActivityTiXianManage.class, ActivityMarketOrderManage.class,
                ActivityMyRecommendSalerFenRunListView.class};
        for (int i = 0; i < tiles.length; i++) {
            wallet.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own tile started.
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pointsBillListsEveryEarningAndWithdrawalAndTheirSum() {
        Activity bill = Robolectric.buildActivity(ActivityUserJiFenBill.class).setup().get();
        // The same 22.40 as the wallet: 37.40 of earnings less the 15 withdrawn.
        waitForText(bill, R.id.alljifenvaluetv, "22.40");
        // six earnings and the two withdrawals that did not fail
        assertEquals(8, ((ListView) bill.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /**
     * The four kinds add up to the total: 20.50 + 2.50 + 5.00 + 9.40 = 37.40. This is the wallet's
     * sum before withdrawals are taken off.
     */
    @Test
    public void earningsByKindAddUpToTheTotal() {
        Activity shouYi = Robolectric.buildActivity(ActivityMyShouYi.class).setup().get();
        waitForText(shouYi, R.id.myshouyivaluetv, "37.40元");
        // 20.50 is the first two earnings, 12.5 + 8, which the cash-back screen lists as its two
        // rows.
        assertEquals("20.50元", text(shouYi, R.id.consumefanxiantv));
        assertEquals("2.50元", text(shouYi, R.id.hongbaoshouyitv));
        assertEquals("5.00元", text(shouYi, R.id.huiyuanfanxiantv));
        // 9.40 is 3 + 6.4, the two earnings that are neither cash back, member rebate nor red
        // packet.
        assertEquals("9.40元", text(shouYi, R.id.othershouyitv));
    }

    @Test
    public void cashBackListsTheCashBackRowsAndTheirSum() {
        Activity fanXian = Robolectric.buildActivity(ActivityMyConsumeFanXian.class).setup().get();
        // Two rows, 12.5 + 8, give 20.50.
        waitForText(fanXian, R.id.alljifenvaluetv, "20.50");
        assertEquals(2, ((ListView) fanXian.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void otherRebatesIncludeSignInPointsAndProfitShare() {
        // Adds a 2-point sign-in for today, so the other rebates become 9.40 + 2 = 11.40, listed
        // in 3 rows.
        addSignIn(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 2);
        Activity other = Robolectric.buildActivity(ActivityOtherFanLi.class).setup().get();
        waitForText(other, R.id.otherfanxianvaluetv, "11.40");
        assertEquals(3, rows(other, R.id.lv_fanli));
    }

    @Test
    public void redPacketsReceivedAreCountedAndSummed() {
        Activity hongBao = Robolectric.buildActivity(ActivityMyHongBao.class).setup().get();
        // One packet of 2.50 is on record for this user; the nationwide grab test later raises the
        // sum to 5.50.
        waitForText(hongBao, R.id.hongbaonumtv, "一共抢到1个红包");
        assertEquals("2.50", text(hongBao, R.id.allhongbaovaluetv));
    }

    @Test
    public void profitShareListsTheRecommendedMerchantsShares() {
        Activity fenRun = Robolectric.buildActivity(ActivityMyRecommendSalerFenRunListView.class).setup().get();
        // 6.40 is the single profit-share earning that is also part of the wallet's sum.
        waitForText(fenRun, R.id.tv_all_fenrun_value, "6.40");
    }

    @Test
    public void grabbingANationwidePacketPaysAShareAndShowsWhoGrabbed() {
        // The `isquanguohb` extra chooses the nationwide hall; the city hall test passes false.
        ActivityRedPackageList hall = Robolectric.buildActivity(ActivityRedPackageList.class,
                new Intent().putExtra("isquanguohb", true)).setup().get();
        final ListView list = ((PullToRefreshListView) hall.findViewById(R.id.redpackagelv)).getRefreshableView();
        waitForRows(list, 2);
        // newest first: 蜀香火锅 (9 元 for 3, one grabbed), then 李记小吃 (already grabbed by this user)
        tap(list, 1);
        Intent toResult = nextStarted(hall);
        // The share is 9 元 split 3 ways, so 3.00; the grab adds a second entry to the packet's
        // `grabs`.
        assertEquals("恭喜您\n抢到3.00元红包", toResult.getStringExtra("grabresult"));
        assertEquals(2, server.store.find("redPackets", "Id", "R2").getAsJsonArray("grabs").size());

        // The result screen is built from the intent the hall started, which carries `grabresult`
        // and the packet's data.
        final ActivityGrabRedPackageResult result = Robolectric.buildActivity(ActivityGrabRedPackageResult.class, toResult).setup().get();
        assertEquals("蜀香火锅", text(result, R.id.sendernametv));
        final String advert = server.store.find("redPackets", "Id", "R2").get("Advert").getAsString();
        // The advert reaches the WebView only after a reply, so the test waits until the last
        // loadDataWithBaseURL call carries the stored `Advert` text.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowWebView.LoadDataWithBaseURL ad = shadowOf((WebView) result.findViewById(R.id.redpackageadswv)).getLastLoadDataWithBaseURL();
                return ad != null && advert.equals(ad.data);
            }
        });
        result.findViewById(R.id.seegrabrpdetailtv).performClick();
        // The tap starts the detail screen synchronously, so the intent is read without waiting.
        Activity detail = Robolectric.buildActivity(ActivityRedPackageDetail.class, shadowOf(result).getNextStartedActivity()).setup().get();
        // Two grabs are shown: the one on record before plus this user's.
        waitForText(detail, R.id.rpinfotv, "共9.00元,已抢2个红包");

        Activity hongBao = Robolectric.buildActivity(ActivityMyHongBao.class).setup().get();
        // 2.50 already received + 3.00 grabbed = 5.50.
        waitForText(hongBao, R.id.allhongbaovaluetv, "5.50");
    }

    @Test
    public void cityHallListsOnlyThatCitysPacketsAndTellsGrabbedAndMissed() {
        // The hall reads the chosen city from the session, so it must be written before the screen
        // is built.
        CommonUtil.putShareValue("userchoosecity", "淮安");
        ActivityRedPackageList hall = Robolectric.buildActivity(ActivityRedPackageList.class,
                new Intent().putExtra("isquanguohb", false)).setup().get();
        ListView list = ((PullToRefreshListView) hall.findViewById(R.id.redpackagelv)).getRefreshableView();
        // 星光KTV (open) and 云南过桥米线 (one share, taken); not 杭州's nor the nationwide ones
        waitForRows(list, 2);
        // Position 2 is the second data row, the packet whose one share is already taken; the
        // result text begins with a space.
        tap(list, 2);
        assertEquals(" 很遗憾\n没抢到红包", nextStarted(hall).getStringExtra("grabresult"));

        ActivityRedPackageList nationwide = Robolectric.buildActivity(ActivityRedPackageList.class,
                new Intent().putExtra("isquanguohb", true)).setup().get();
        list = ((PullToRefreshListView) nationwide.findViewById(R.id.redpackagelv)).getRefreshableView();
        waitForRows(list, 2);
        // The second nationwide row is the packet this user grabbed before. Its grab count stays
        // at 2, so no second grab is stored.
        tap(list, 2);
        assertEquals("您已经抢过该红包\n共2.50元", nextStarted(nationwide).getStringExtra("grabresult"));
        assertEquals(2, server.store.find("redPackets", "Id", "R1").getAsJsonArray("grabs").size());
    }

    @Test
    public void withdrawingMovesMoneyFromAvailableToPending() {
        ActivityTiXianManage manage = Robolectric.buildActivity(ActivityTiXianManage.class).setup().get();
        // The manage screen shows amounts with one decimal: 22.4 available, 5.0 pending and 10.0
        // withdrawn.
        waitForText(manage, R.id.tv_alljifen, "22.4\n恒兑券总额");
        assertEquals("5.0\n提现中金额", text(manage, R.id.tv_tixianing_jifen));
        assertEquals("10.0\n已提现金额", text(manage, R.id.tv_hastixian_jifen));
        manage.findViewById(R.id.tv_applytixian).performClick();
        ActivityTiXianApply apply = Robolectric.buildActivity(ActivityTiXianApply.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // 12.4 is below the 22.4 available, so the screen asks for confirmation; confirm presses
        // that dialog's positive button.
        fillWithdrawal(apply, "12.4");
        apply.findViewById(R.id.tv_submit_tixian).performClick();
        TestSupport.confirm(apply.getSupportFragmentManager(), "dialogfragment_tip_with_data_to_ensure", null);
        waitForFinish(apply);

        // `last` takes the record the request appended. It is checked for the status text, the
        // account typed in and the amount.
        JsonObject added = last(server.store.list("withdrawals"));
        assertEquals("申请提现", added.get("DealStatues").getAsString());
        assertEquals("alipay@example.com", added.get("BankCardNumber").getAsString());
        assertEquals(12.4, added.get("WithdrawPoint").getAsDouble(), 0.001);
        ActivityTiXianManage again = Robolectric.buildActivity(ActivityTiXianManage.class).setup().get();
        // After the request, 22.4 - 12.4 = 10.0 is left, and 5.0 + 12.4 = 17.4 is pending.
        waitForText(again, R.id.tv_alljifen, "10.0\n恒兑券总额");
        assertEquals("17.4\n提现中金额", text(again, R.id.tv_tixianing_jifen));
    }

    @Test
    public void withdrawalAboveTheAvailableAmountIsStoppedByTheScreen() throws Exception {
        // The screen is built with the available amount as an extra, since no manage screen passes
        // it in this test.
        ActivityTiXianApply apply = Robolectric.buildActivity(ActivityTiXianApply.class,
                new Intent().putExtra("ke_tixian_money", 22.4)).setup().get();
        // A code is typed without one being requested, so the screen rejects it before it checks
        // the amount.
        type(apply, R.id.et_input_validate_code, "123456");
        apply.findViewById(R.id.tv_submit_tixian).performClick();
        assertEquals("请输入正确的验证码或者重新获取", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the submit button lets one tap a second through
        // 22.5 is 0.1 above the 22.4 passed in, so the amount check fails, no confirmation dialog
        // is shown and no withdrawal is stored.
        fillWithdrawal(apply, "22.5");
        apply.findViewById(R.id.tv_submit_tixian).performClick();
        assertEquals("提现的金额必须不大于可提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(apply, "dialogfragment_tip_with_data_to_ensure"));
        assertEquals(3, server.store.list("withdrawals").size());
    }

    @Test
    public void bankCardsAreAddedWithBankRegionAndValidityAndDeletedByLongPress() {
        ActivityController<ActivityMyBankCard> controller = Robolectric.buildActivity(ActivityMyBankCard.class).setup();
        ActivityMyBankCard cards = controller.get();
        ListView list = ((PullToRefreshListView) cards.findViewById(R.id.mybankcardlv)).getRefreshableView();
        // The list holds one seeded card. `rowView` position 1 is that card, past the header at 0.
        waitForRows(list, 1);
        assertEquals("尾号:1234", ((TextView) rowView(list, 1).findViewById(R.id.bankcardnotv)).getText().toString());

        cards.findViewById(R.id.righteditiv).performClick();
        final ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.kaihuhangchoosetv).performClick();
        // `dialog` runs the looper first, so the bank-choice fragment is committed before it is
        // looked up.
        DialogFragment banks = dialog(add, "dialogfragment_open_card_bank_choose");
        final ListView bankList = (ListView) banks.getView().findViewById(R.id.arealv);
        waitForRows(bankList, 3);
        // Picking a bank writes its name into the chooser field on the add screen.
        tap(bankList, 2);
        assertEquals("中国建设银行", text(add, R.id.kaihuhangchoosetv));

        add.findViewById(R.id.chooseplaceinfotv).performClick();
        Intent toArea = shadowOf(add).getNextStartedActivity();
        ActivityBankCardAreaChoose area = Robolectric.buildActivity(ActivityBankCardAreaChoose.class, toArea).setup().get();
        ListView areas = (ListView) area.findViewById(R.id.arealv);
        String[] picks = {"江苏省", "淮安市", "淮阴区"};
        // Each level of the region list loads after a reply, so every pick waits for its row to
        // appear. It then taps the first row whose text contains the pick.
        for (String pick : picks) {
            waitUntilItem(areas, pick);
            tap(areas, indexOf(areas, pick));
        }
        // The third pick finishes the area screen.
        assertTrue(area.isFinishing());
        // Its result is handed back by hand, with the intent that started the area screen as the
        // request.
        shadowOf(add).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("江苏省-淮安市-淮阴区", text(add, R.id.chooseplaceinfotv));

        type(add, R.id.bankcardnoet, "6227000011112222");
        type(add, R.id.yuliutelnoet, "13900000005");
        type(add, R.id.chicardrennameet, "孙七");
        type(add, R.id.idcardnoet, "320800199001011234");
        add.findViewById(R.id.creditcardrb).performClick();
        add.findViewById(R.id.validateperiodinfochoosetv).performClick();
        // Confirms the validity date dialog without changing it, so the date stored is the current
        // month as MM/yy.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(add, R.id.cvv2codeet, "123");
        add.findViewById(R.id.submittv).performClick();
        waitForFinish(add);

        JsonObject card = last(server.store.list("bankCards"));
        assertEquals("中国建设银行", card.get("Bank").getAsString());
        assertEquals("淮阴区", card.get("Area").getAsString());
        assertEquals("是", card.get("IsXYK").getAsString());
        assertEquals(new java.text.SimpleDateFormat("MM/yy").format(new java.util.Date()), card.get("ValidDate").getAsString());
        // After the new card is added, the seeded card C1 is no longer the default.
        assertEquals("否", server.store.find("bankCards", "Id", "C1").get("IsDefault").getAsString());

        // The card list is expected to reload on resume, now holding the new card as a second row.
        controller.pause().resume();
        waitForRows(list, 2);
        // The long press goes to the listener directly, with the first data row at position 1.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, 1), 1, 1);
        TestSupport.confirm(cards.getSupportFragmentManager(), "dialogfragment_tip", null);
        waitForToast("银行卡删除成功");
        // After the delete, one card is left in the store.
        assertEquals(1, server.store.list("bankCards").size());
    }

    @Test
    public void emptyFieldsAreStoppedByTheScreenAndABadCardNumberByTheServer() {
        // The checks fire in order: bank, then card number, then region. Each empty field stops
        // the submit with its own toast.
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        add.findViewById(R.id.submittv).performClick();
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        // Sets the bank through the screen's callback, as the bank dialog would.
        add.onOpenBankChoose("中国工商银行");
        type(add, R.id.yuliutelnoet, "13900000005");
        type(add, R.id.chicardrennameet, "孙七");
        type(add, R.id.idcardnoet, "320800199001011234");
        add.findViewById(R.id.submittv).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.bankcardnoet, "62270000");
        add.findViewById(R.id.submittv).performClick();
        assertEquals("请选择开卡地区", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.called(server, "ClientApi/AddBankCard"));
        ((TextView) add.findViewById(R.id.chooseplaceinfotv)).setText("江苏省-淮安市-清江浦区");
        add.findViewById(R.id.submittv).performClick();
        waitForToast("银行卡号格式不正确");
        assertFalse(add.isFinishing());
        assertEquals(1, server.store.list("bankCards").size());
    }

    @Test
    public void dailySignInMarksTheMonthAndAddsItsPointsOnlyOnce() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Any day but today: day 1, or day 2 when today is the 1st. This way the seeded sign-in
        // never marks today.
        int otherDay = today == 1 ? 2 : 1;
        addSignIn(otherDay, 5);
        final ActivityDailySignView sign = Robolectric.buildActivity(ActivityDailySignView.class).setup().get();
        final GridView grid = (GridView) sign.findViewById(R.id.gv_monthsign_calendar);
        // Only the seeded 5 points count before the tap, and the button offers to sign in.
        waitForText(sign, R.id.tv_sign_total_score, "签到共奖励:5.00积分");
        waitForText(sign, R.id.tv_tag_sign, "签到");
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signed(grid, otherDay);
            }
        });
        assertFalse(signed(grid, today));
        // The days show: the grid is as high as its rows of cells.
        assertTrue(grid.getHeight() > 0);

        sign.findViewById(R.id.tv_tag_sign).performClick();
        waitForText(sign, R.id.tv_tag_sign, "已签到");
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signed(grid, today);
            }
        });
        double point = server.store.object("homeSettings").get("signInPoint").getAsDouble();
        waitForText(sign, R.id.tv_sign_total_score, "签到共奖励:" + String.format("%.2f", 5 + point) + "积分");

        ActivityDailySignView again = Robolectric.buildActivity(ActivityDailySignView.class).setup().get();
        waitForText(again, R.id.tv_tag_sign, "已签到");
        // A second screen already knows today is signed. Tapping only shows a toast and sends no
        // second sign-in.
        again.findViewById(R.id.tv_tag_sign).performClick();
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        int signIns = 0;
        for (JsonElement e : server.store.list("signins")) {
            signIns += e.getAsJsonObject().get("UserId").getAsString().equals("5") ? 1 : 0;
        }
        // Two records of user 5: the seeded one and today's.
        assertEquals(2, signIns);
    }

    // ---- helpers

    /** A sign-in record of user 5 on that day of this month, as the home part's DoSignIn writes it. */
    private void addSignIn(int day, double point) {
        // Day 7 gives Id "T7"; Calendar.MONTH counts from 0, so 1 is added.
        Calendar c = Calendar.getInstance();
        JsonObject row = new JsonObject();
        row.addProperty("Id", "T" + day);
        row.addProperty("UserId", "5");
        row.addProperty("QianDaoYear", c.get(Calendar.YEAR));
        row.addProperty("QianDaoMonth", c.get(Calendar.MONTH) + 1);
        row.addProperty("QianDaoDay", day);
        row.addProperty("Point", point);
        // `%<tm` reuses the calendar for the month, and `%02d` pads the day: day 7 gives "-07
        // 08:00:00" after year and month.
        row.addProperty("CreateTime", String.format("%tY-%<tm-%02d 08:00:00", c, day));
        server.store.list("signins").add(row);
    }

    /**
     * Whether the calendar cell for that day is marked signed.
     */
    private static boolean signed(GridView grid, int day) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MonthSignInItem item = (MonthSignInItem) grid.getAdapter().getItem(i);
            // Cells of type 0 are passed over, so only cells of other types are matched by their
            // date number. A day with no such cell fails the test.
            if (item.getItemType() != 0 && item.getDateNum() == day) {
                return item.getSigned();
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    private void fillWithdrawal(Activity apply, String amount) {
        apply.findViewById(R.id.tv_get_validatecode).performClick();
        waitForToast("验证码已发送");
        type(apply, R.id.et_input_validate_code, server.store.codes.get("13900000005"));
        type(apply, R.id.et_tixianaccount, "alipay@example.com");
        type(apply, R.id.et_tixianmoney, amount);
    }

    /**
     * The fragment with that tag after the looper has run, or null when none was shown.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The last element, which is the newest when records are appended. An empty list throws.
     */
    private static JsonObject last(com.google.gson.JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** Data rows of a list (header rows left out). */
    private static int rows(Activity activity, int pullToRefreshListId) {
        // Unlike TestSupport.rowCount, this leaves footer rows in the count and needs an adapter
        // to be set.
        ListView list = ((PullToRefreshListView) activity.findViewById(pullToRefreshListId)).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static void waitUntilItem(final ListView list, final String text) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return indexOf(list, text) >= 0;
            }
        });
    }

    /**
     * The first adapter position, header rows included, whose text contains the given text; -1
     * when none does.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemText(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static String itemText(ListView list, int position) {
        View row = rowView(list, position);
        // A row that is a single TextView gives its text; any other row gives the text of all its
        // views.
        return row instanceof TextView ? ((TextView) row).getText().toString() : allText(row);
    }

    /**
     * Depth-first, with a space after each child's text. A view that is neither a TextView nor a
     * ViewGroup gives "".
     */
    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    private static View rowView(ListView list, int position) {
        // Asks the adapter for a fresh view with no view to reuse, so it reflects the adapter's
        // data, not what is drawn on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the list row at that adapter position (header rows counted). */
    private static void tap(ListView list, int position) {
        // Uses the same position for the view, the click and the item id, so header rows must be
        // counted by the caller.
        list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
    }

    /**
     * Matches the whole text exactly, unlike TestSupport.clickText. When a matching view's
     * performClick returns false, the search goes on through later views.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
