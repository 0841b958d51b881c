/*
 * Robolectric tests that drive the merchant screens through taps and typing and then check what
 * the app wrote to the stub server's store and to shared preferences. Each test logs in a user
 * through TestSupport, opens a screen, and follows it with next(), which waits for the started
 * intent and builds that activity for real. Form filling goes through fragment(), fillPerson,
 * fillShop, pickTypes, chooseItem and pickPicture, and each of them idles the main looper so that
 * pending dialogs and fragment transactions settle before the next lookup. The static
 * PayTask.answerPaid flag decides whether a payment succeeds, and tearDown resets it after every
 * test.
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.clickText;
import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.loaded;
import static com.ralralor.hdtpro.TestSupport.rowText;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.type;
import static com.ralralor.hdtpro.TestSupport.waitForFinish;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ComBeShopActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.CompanyInfoFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.EditGoodsActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.MyGoodsActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.PersonBeShopActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.PersonInfoFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.RZInfoSureFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ReleaseGoodsActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.RenZhengTypeActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ShopInfoFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.SureBeShopActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ToBeShopActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ToRZComActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.ToRZPersonActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityHomeShopC;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivitySalerInfo;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.Store;

/** The merchant centre, becoming a merchant, the merchant profile, my goods. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
    /**
     * Reference to the stub server's store, which the tests read to confirm the rows that the
     * app's requests created, changed or removed.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Fetched again before every test, so each test reads whatever store the server holds at
        // that time.
        store = TestSupport.server().store;
        // The public pictures directory may not exist on the emulated storage, so it is created
        // before the file is written.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes a 40×30 PNG so that the pictures directory holds an image during each test;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shop.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // Resets the flag so a successful payment set by one test never reaches the next;
        // anUnpaidFeeStaysDueAndTheFormStaysClosed relies on its false value.
        PayTask.answerPaid = false;
    }

    @Test
    public void merchantCentreShowsThePickedDaysFiguresItsMeTabAndLeadsBack() {
        // A non-empty business number makes user 2 a merchant, so the centre shows shop figures
        // instead of the application entry.
        TestSupport.loggedInAs("2", "lisi", "B0001");
        final ActivityHomeShopC centre = TestSupport.merchantCentre();
        centre.findViewById(R.id.rightedittv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month argument 4 appears as 05 in the field checked
        // below.
        picker.updateDate(2024, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The daily figures arrive asynchronously; waiting for the order count makes sure the
        // response has landed before the other fields are read.
        waitForText(centre, R.id.dayliyordernumtv, "1");
        assertEquals("2024-05-05", text(centre, R.id.rightedittv));
        assertEquals("45.00", text(centre, R.id.dailyliushuitv));
        assertEquals("5", text(centre, R.id.todaydiscounttv));

        // This tab switches the home pager to page 1 rather than starting a new screen.
        centre.findViewById(R.id.merb).performClick();
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.homevp)).getCurrentItem());

        // The back link finishes the centre itself, so isFinishing is the only effect to check.
        centre.findViewById(R.id.tv_maijia_center).performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void personalApplicationPaysTheFeeThenWaitsForReview() {
        // Makes the payment step report success, so the fee screen goes on to the application
        // form.
        PayTask.answerPaid = true;
        // An empty business number marks user 1 as not yet a merchant, so the be-shop entry starts
        // the application flow.
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHomeShopC centre = TestSupport.merchantCentre();
        centre.findViewById(R.id.tv_be_shop).performClick();
        RenZhengTypeActivity type = next(centre, RenZhengTypeActivity.class);
        type.findViewById(R.id.tv_rz_person).performClick();
        ToRZPersonActivity fee = next(type, ToRZPersonActivity.class);
        fee.findViewById(R.id.btn_go).performClick();
        // Tapping go shows a confirmation dialog that names the fee amount, and it must be
        // accepted before payment starts.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("0.01元"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final PersonBeShopActivity form = next(fee, PersonBeShopActivity.class);
        // By the time the form opens, the fee record for this user already exists, and its state
        // is checked here.
        assertEquals("待支付", store.find("certFees", "UserId", "1").get("State").getAsString());

        // The fragments share one pager and each btn_go moves it on, so person, then shop, then
        // the confirmation page must be filled in this order.
        fillPerson(form, fragment(form, PersonInfoFragment.class));
        fillShop(form, fragment(form, ShopInfoFragment.class), true);
        RZInfoSureFragment sure = fragment(form, RZInfoSureFragment.class);
        assertTrue(text(sure.getView(), R.id.tv_shop_info).contains("店铺名称：李家面馆"));
        assertTrue(text(sure.getView(), R.id.tv_person_info).contains("身份证号：320102199001011234"));
        // Submitting sends the application; the form finishes only after the request succeeds, so
        // waitForFinish also waits for the store to be written.
        sure.getView().findViewById(R.id.btn_submit).performClick();
        waitForFinish(form);
        assertEquals("申请成功,等待审核", ShadowToast.getTextOfLatestToast());

        JsonObject application = store.find("businessApplications", "UserId", "1");
        assertEquals("个人", application.get("Kind").getAsString());
        assertEquals("江苏省", application.get("Province").getAsString());
        assertEquals("江浙菜", application.get("cType").getAsString());
        JsonObject pictures = application.getAsJsonObject("Pictures");
        // Three pictures were picked on this path (ID card, shop picture and main picture), and
        // each one is stored under its own upload key.
        assertTrue(pictures.has("FileUploaddpfzr") && pictures.has("FileUploadicon") && pictures.has("FileUploadshtp"));
        // After applying, the user row holds business number "0", and the next tap on be-shop
        // shows the under-review toast instead of restarting the flow.
        assertEquals("0", store.find("users", "UserId", "1").get("BussinessNo").getAsString());
        centre.findViewById(R.id.tv_be_shop).performClick();
        assertEquals("您的商户信息正在审核中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyApplicationPaysTheFeeThenFillsTheCompanyForm() {
        PayTask.answerPaid = true;
        TestSupport.loggedInAs("4", "zhaoliu", "");
        ActivityHomeShopC centre = TestSupport.merchantCentre();
        // Before any payment, the shared paid flag reads "false".
        assertEquals("false", CommonUtil.getShareValue("SHOP_MONEY_PAID", ""));
        centre.findViewById(R.id.tv_be_shop).performClick();
        RenZhengTypeActivity type = next(centre, RenZhengTypeActivity.class);
        type.findViewById(R.id.tv_rz_com).performClick();
        ToRZComActivity fee = next(type, ToRZComActivity.class);
        fee.findViewById(R.id.btn_go).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComBeShopActivity form = next(fee, ComBeShopActivity.class);
        assertEquals("待支付", store.find("certFees", "UserId", "4").get("State").getAsString());

        // The company path adds a company page before the person and shop pages, and fills the
        // shop page without a main picture.
        View company = fragment(form, CompanyInfoFragment.class).getView();
        type(company, R.id.et_company_name, "淮安李家餐饮有限公司");
        type(company, R.id.et_company_owner, "赵六");
        type(company, R.id.et_company_owner_card, "320102198001011234");
        pickPicture(form, company.findViewById(R.id.iv_add_zhizhao));
        company.findViewById(R.id.btn_go).performClick();
        fillPerson(form, fragment(form, PersonInfoFragment.class));
        fillShop(form, fragment(form, ShopInfoFragment.class), false);
        RZInfoSureFragment sure = fragment(form, RZInfoSureFragment.class);
        assertTrue(text(sure.getView(), R.id.tv_com_info).contains("企业名称：淮安李家餐饮有限公司"));
        sure.getView().findViewById(R.id.btn_submit).performClick();
        waitForFinish(form);

        JsonObject application = store.find("businessApplications", "UserId", "4");
        assertEquals("企业", application.get("Kind").getAsString());
        assertEquals("赵六", application.get("legalName").getAsString());
        // The licence picture picked on the company page is stored with the other uploads.
        assertTrue(application.getAsJsonObject("Pictures").has("FileUploadyyzz"));
        assertEquals("0", store.find("users", "UserId", "4").get("BussinessNo").getAsString());
    }

    @Test
    public void anUnpaidFeeStaysDueAndTheFormStaysClosed() {
        TestSupport.loggedInAs("3", "wangwu", "");
        // The fee screen is built directly and answerPaid stays false, so the payment attempt
        // fails.
        final ToRZPersonActivity fee = Robolectric.buildActivity(ToRZPersonActivity.class).setup().get();
        fee.findViewById(R.id.btn_go).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fee record is written before the payment result is known, so waiting for it first
        // keeps the following checks from racing the request.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return store.find("certFees", "UserId", "3") != null;
            }
        });
        waitForToast("支付失败");
        // A failed payment starts no activity for result, so the application form never opens.
        assertNull(shadowOf(fee).getNextStartedActivityForResult());
        assertEquals("待支付", store.find("certFees", "UserId", "3").get("State").getAsString());
        // With "false" as the default, this check passes whether the key was left unset or was
        // written as "false".
        assertEquals("false", CommonUtil.getShareValue("SHOP_MONEY_PAID", "false"));
    }

    @Test
    public void olderPathSendsTheDocumentsForReview() {
        PayTask.answerPaid = true;
        // Opened with nobody logged in; its button leads to the older confirmation screen.
        ActivitySalerInfo info = Robolectric.buildActivity(ActivitySalerInfo.class).setup().get();
        info.findViewById(R.id.btn).performClick();
        SureBeShopActivity sure = next(info, SureBeShopActivity.class);
        sure.findViewById(R.id.btn_go).performClick();
        // Tapping go while logged out shows a log-in toast and starts another screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Removes the screen started by the logged-out tap, so that next() below sees only the one
        // started after logging in.
        shadowOf(sure).getNextStartedActivity();
        TestSupport.loggedInAs("3", "wangwu", "");
        sure.findViewById(R.id.btn_go).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ToBeShopActivity form = next(sure, ToBeShopActivity.class);

        // The form's fields sit directly in the activity layout, so the decor view serves as the
        // root for type() and findViewById.
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_shop_name, "王五烧烤");
        type(root, R.id.et_shop_name_short, "王五");
        type(root, R.id.et_shop_applier_tel, "13900000003");
        type(root, R.id.et_shop_area_detail, "淮海路1号");
        pickTypes(root);
        root.findViewById(R.id.tv_shop_area).performClick();
        // Accepts the area dialog with its preset selection.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        pickPicture(form, root.findViewById(R.id.iv_qyyy));
        // With only the licence picture added, submit is refused with a toast and no request is
        // sent; both sides of the ID card are required.
        form.findViewById(R.id.rightedittv).performClick();
        assertEquals("请添加法人身份证正反面扫描件", ShadowToast.getTextOfLatestToast());
        pickPicture(form, root.findViewById(R.id.iv_fdsfz1));
        pickPicture(form, root.findViewById(R.id.iv_fdsfz2));
        form.findViewById(R.id.rightedittv).performClick();
        waitForFinish(form);

        JsonObject application = store.find("businessApplications", "UserId", "3");
        assertEquals("王五", application.get("BusinessSName").getAsString());
        // The licence plus the two ID sides gives three stored pictures.
        assertEquals(3, application.getAsJsonObject("Pictures").size());
        assertEquals("0", store.find("users", "UserId", "3").get("BussinessNo").getAsString());
        // Besides the user row, the app also stores business number "0" in shared preferences.
        assertEquals("0", CommonUtil.getShareValue("BussinessNo", ""));
    }

    @Test
    public void merchantProfileShowsTheShopAndItsApplicant() {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityHomeShopC centre = TestSupport.merchantCentre();
        centre.findViewById(R.id.tv_saler_info).performClick();
        final ActivitySalerInfo info = next(centre, ActivitySalerInfo.class);
        // The profile loads asynchronously; once the name appears, the other fields have been
        // filled from the same response.
        waitForText(info, R.id.tv_saler_name, "李记小吃");
        assertEquals("李记", text(info, R.id.tv_saler_shor_name));
        assertEquals("B0001", text(info, R.id.tv_saler_no));
        assertEquals("051780000001", text(info, R.id.tv_saler_telno));
        assertEquals("13800000002", text(info, R.id.tv_saler_phone));
        assertEquals("淮安市清江浦区淮海南路18号", text(info, R.id.tv_saler_address));
    }

    @Test
    public void myGoodsArePagedAndReleasedGoodsHeadTheList() {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityHomeShopC centre = TestSupport.merchantCentre();
        centre.findViewById(R.id.tv_my_goods).performClick();
        final MyGoodsActivity goods = next(centre, MyGoodsActivity.class);
        // The first page fills 10 rows; the first row and the ninth row's state are checked
        // against the store's goods.
        final PullToRefreshListView list = rows(goods, 10);
        assertEquals("麻饼", rowText(list, 0, R.id.tv_name));
        assertEquals("9.00元", rowText(list, 0, R.id.tv_price));
        assertEquals("下架中", rowText(list, 8, R.id.tv_state));
        // Calls the pull-up handler directly to load the next page, which brings the list to 11
        // rows.
        goods.onPullUpToRefresh(null);
        rows(goods, 11);

        goods.findViewById(R.id.rightedittv).performClick();
        // The release screen is started for result; keeping this intent lets the test hand a
        // result back to the goods list later.
        ShadowActivity.IntentForResult toRelease = shadowOf(goods).getNextStartedActivityForResult();
        final ReleaseGoodsActivity release = Robolectric.buildActivity(ReleaseGoodsActivity.class, toRelease.intent).setup().get();
        View root = release.getWindow().getDecorView();
        type(root, R.id.et_goods_name, "开心果");
        type(root, R.id.et_goods_no, "LJ001");
        type(root, R.id.et_goods_can_buy, "60");
        type(root, R.id.et_market_price, "25");
        type(root, R.id.et_shop_price, "19.9");
        type(root, R.id.et_goods_detail_desc, "200克");
        root.findViewById(R.id.tv_goods_state).performClick();
        // Picks the first entry in the state dialog, which is saved as state 0.
        chooseItem(0);
        openBrandPicker(root.findViewById(R.id.tv_brand));
        // Picks the second brand, which is saved as brandid 2.
        chooseItem(1);
        Dialog menu = openTypePicker(root.findViewById(R.id.tv_type));
        for (int id : new int[]{R.id.lv_menu_first, R.id.lv_menu_second, R.id.lv_menu_third}) {
            ((ListView) menu.findViewById(id)).performItemClick(null, 0, 0);
        }
        assertEquals("坚果", text(release, R.id.tv_type));
        pickPicture(release, root.findViewById(R.id.iv_goods_main_pic));
        // The main picture and one extra picture are picked; only the extra one lands in the pics
        // array.
        pickPicture(release, root.findViewById(R.id.iv_add_pics));

        release.findViewById(R.id.rightedittv).performClick();
        // Goods number LJ001 is already in the store, so the server refuses the item and the
        // screen stays open for another try.
        waitForToast("商品编号已存在");
        assertFalse(release.isFinishing());
        // A goods number not yet used lets the same form go through unchanged.
        type(root, R.id.et_goods_no, "LJ012");
        release.findViewById(R.id.rightedittv).performClick();
        waitForFinish(release);
        JsonObject added = store.find("businessGoods", "psn", "LJ012");
        // The typed price 19.9 is saved with two decimals as 19.90.
        assertEquals("19.90", added.get("shopprice").getAsString());
        assertEquals("111", added.get("cateid").getAsString());
        assertEquals(2, added.get("brandid").getAsInt());
        assertEquals(0, added.get("state").getAsInt());
        assertEquals(1, added.getAsJsonArray("pics").size());

        // Returning RESULT_OK makes the goods list reload, after which the newly released item
        // heads the list.
        shadowOf(goods).receiveResult(toRelease.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "开心果".equals(rowText(list, 0, R.id.tv_name));
            }
        });
        assertEquals("19.90元", rowText(list, 0, R.id.tv_price));
    }

    @Test
    public void editingKeepsAListedItemListedWithTheNewPriceAndDeletingRemovesIt() {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        // Built directly, without the centre, since only the goods list is needed.
        final MyGoodsActivity goods = Robolectric.buildActivity(MyGoodsActivity.class).setup().get();
        final PullToRefreshListView list = rows(goods, 10);
        // Clicking list position 1 opens the item shown in row 0, as the price checks on row 0
        // below confirm.
        list.getRefreshableView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toEdit = shadowOf(goods).getNextStartedActivityForResult();
        final EditGoodsActivity edit = Robolectric.buildActivity(EditGoodsActivity.class, toEdit.intent).setup().get();
        assertEquals("9.00", text(edit, R.id.et_shop_price));
        type(edit.getWindow().getDecorView(), R.id.et_shop_price, "8.5");
        edit.findViewById(R.id.rightedittv).performClick();
        waitForFinish(edit);
        JsonObject edited = store.find("businessGoods", "pid", "11");
        assertEquals("8.50", edited.get("shopprice").getAsString());
        // Only the shop price was changed; the market price keeps its old value.
        assertEquals("10.00", edited.get("marketprice").getAsString());
        // State 0 after editing means the item is still listed, matching the 已上架 label in the
        // list.
        assertEquals(0, edited.get("state").getAsInt());
        shadowOf(goods).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "8.50元".equals(rowText(list, 0, R.id.tv_price));
            }
        });
        assertEquals("已上架", rowText(list, 0, R.id.tv_state));

        // Position 2 opens the item in row 1, goods number LJ010.
        list.getRefreshableView().performItemClick(null, 2, 2);
        toEdit = shadowOf(goods).getNextStartedActivityForResult();
        EditGoodsActivity delete = Robolectric.buildActivity(EditGoodsActivity.class, toEdit.intent).setup().get();
        delete.findViewById(R.id.btn_delete).performClick();
        waitForFinish(delete);
        assertNull(store.find("businessGoods", "psn", "LJ010"));
        shadowOf(goods).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        // Once the deleted item is gone, the following item moves up into row 1.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "茉莉花茶".equals(rowText(list, 1, R.id.tv_name));
            }
        });
    }

    @Test
    public void anEmptyIdNumberOrGoodsNameIsRefusedOnScreen() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        // Built directly so the test can look at the first pager page, where the ID number is left
        // empty.
        PersonBeShopActivity form = Robolectric.buildActivity(PersonBeShopActivity.class).setup().get();
        idle();
        View person = fragment(form, PersonInfoFragment.class).getView();
        type(person, R.id.et_person_name, "张三");
        type(person, R.id.et_person_tel, "13800000001");
        person.findViewById(R.id.btn_go).performClick();
        // The missing ID number brings up a toast and keeps the pager on page 0.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) form.findViewById(R.id.vp)).getCurrentItem());

        // Switches to the merchant user to check the goods form under the same rule.
        TestSupport.loggedInAs("2", "lisi", "B0001");
        // Goods count taken before the attempt, so the store can be shown to be unchanged
        // afterwards.
        int count = store.list("businessGoods").size();
        ReleaseGoodsActivity release = Robolectric.buildActivity(ReleaseGoodsActivity.class).setup().get();
        // Only the goods number is filled, so the name and the other fields stay empty.
        type(release.getWindow().getDecorView(), R.id.et_goods_no, "LJ020");
        release.findViewById(R.id.rightedittv).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Runs any pending tasks before the count is compared, so a request that had slipped
        // through would show up in the store.
        idle();
        assertEquals(count, store.list("businessGoods").size());
    }

    // ---- helpers ----

    private static void fillPerson(FragmentActivity form, PersonInfoFragment f) {
        // Fills every field that the person page needs, including the ID card picture, then moves
        // on to the next page.
        View v = f.getView();
        type(v, R.id.et_person_name, "张三");
        type(v, R.id.et_person_idcard, "320102199001011234");
        type(v, R.id.et_person_tel, "13800000001");
        pickPicture(form, v.findViewById(R.id.iv_add_person_card));
        v.findViewById(R.id.btn_go).performClick();
        // Lets the pager and fragment transactions settle before the caller looks up the next
        // fragment.
        idle();
    }

    /**
     * mainPicture chooses whether the shop main picture is added; the personal path adds it and
     * the company path does not.
     */
    private static void fillShop(FragmentActivity form, ShopInfoFragment f, boolean mainPicture) {
        View v = f.getView();
        type(v, R.id.et_shop_name, "李家面馆");
        type(v, R.id.et_pshop_intro, "手工面");
        type(v, R.id.et_shop_area_detail, "中山路8号");
        pickTypes(v);
        v.findViewById(R.id.tv_shop_area).performClick();
        // Confirms the area dialog with its preset selection, which supplies the stored province.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        pickPicture(form, v.findViewById(R.id.iv_add_shop_pic));
        if (mainPicture) {
            pickPicture(form, v.findViewById(R.id.iv_add_shop_main_pic));
        }
        v.findViewById(R.id.btn_go).performClick();
        idle();
    }

    /** 餐饮美食 / 江浙菜 from the two type lists. */
    private static void pickTypes(View root) {
        root.findViewById(R.id.tv_shop_type1).performClick();
        chooseItem(0);
        root.findViewById(R.id.tv_shop_type2).performClick();
        chooseItem(1);
    }

    private static void chooseItem(int index) {
        // Works on the list of whichever AlertDialog opened last, so it must be called right after
        // the tap that opens a list dialog.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes a real row view built by the adapter, and uses the index as both position and id,
        // so listeners that read the view or the id get consistent values.
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        idle();
    }

    /** Taps the slot, chooses the album in the action sheet and the first picture in the picker. */
    private static void pickPicture(FragmentActivity host, View slot) {
        slot.performClick();
        idle();
        // The action sheet is a DialogFragment found by its tag, so the slot tap must have shown
        // it after the idle above.
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("actionSheet");
        clickText(sheet.getDialog().getWindow().getDecorView(), "打开相册");
        idle();
        // Each step waits for the looper to settle, so the sheet, the album and the picker open in
        // order before the picture is applied to the slot.
        TestSupport.pickFromGallery();
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idles first so that fragments added by the pager or by the last tap are committed before
        // the search.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Returns the first fragment of the requested type; if none is attached, an
                // AssertionError names the missing type.
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static PullToRefreshListView rows(MyGoodsActivity goods, int count) {
        // Wraps the goods list view and hands it to TestSupport.loaded with the expected row
        // count.
        return loaded((PullToRefreshListView) goods.findViewById(R.id.lv_goods), count);
    }

    /** Taps the brand field until its picker opens: the brands arrive after the screen starts, and a tap before only tells so. */
    private static void openBrandPicker(final View field) {
        // Remembers the latest dialog, so that only a dialog opened by one of these taps ends the
        // wait.
        final Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                field.performClick();
                return ShadowDialog.getLatestDialog() != before;
            }
        });
    }

    /** Taps the type field until its picker shows the types, which arrive after the screen starts. */
    private static Dialog openTypePicker(final View field) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                field.performClick();
                Dialog menu = ShadowDialog.getLatestDialog();
                // A menu whose first level is still empty was opened before the types arrived.
                if (((ListView) menu.findViewById(R.id.lv_menu_first)).getCount() > 0) {
                    return true;
                }
                // Dismisses the empty menu so the next tap's dialog becomes the latest one and
                // empty menus do not pile up.
                menu.dismiss();
                return false;
            }
        });
        // After the wait, the latest dialog is the menu that had types in its first level.
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen started from this one; the system's permission screen is passed over. */
    private static <T extends Activity> T next(final Activity from, Class<T> type) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                // An intent with no component is an implicit one, such as the permission request;
                // it is consumed and the wait goes on.
                if (next != null && next.getComponent() == null) {
                    shadowOf(from).getNextStartedActivity();
                    return false;
                }
                return next != null;
            }
        });
        // Pops the explicit intent that ended the wait and checks that it targets the expected
        // screen class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the screen with that intent so its extras arrive, and runs it through setup to
        // create, start and resume it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
