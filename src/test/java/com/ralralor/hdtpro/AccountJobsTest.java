/*
 * Robolectric tests that drive the account screens against the StubServer returned by TestSupport;
 * its Store keeps users and issued SMS codes, and the server records the requests. Each test
 * builds activities, types into fields and clicks views. Because replies arrive asynchronously, it
 * then waits on toasts, finishing or text through TestSupport helpers, and finally checks session
 * values read with CommonUtil.getShareValue and the rows in the Store. An activity started by a
 * screen is followed by taking the intent its shadow recorded and building that class from it with
 * open().
 */
package com.ralralor.hdtpro;

import static com.ralralor.hdtpro.TestSupport.answerPermission;
import static com.ralralor.hdtpro.TestSupport.idle;
import static com.ralralor.hdtpro.TestSupport.text;
import static com.ralralor.hdtpro.TestSupport.type;
import static com.ralralor.hdtpro.TestSupport.waitForFinish;
import static com.ralralor.hdtpro.TestSupport.waitForText;
import static com.ralralor.hdtpro.TestSupport.waitForToast;
import static com.ralralor.hdtpro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralralor.hdtpro.mvp.view.activity.ActivityAboutUs;
import com.ralralor.hdtpro.mvp.view.activity.ActivityHome;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMarketOrderManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityModifyHeadPic;
import com.ralralor.hdtpro.mvp.view.activity.ActivityModifyPass;
import com.ralralor.hdtpro.mvp.view.activity.ActivityModifyTelNo;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyBankCard;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyCollect;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyErWeiMa;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyHongBao;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyMembersManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyRealName;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyShouYi;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyTelNo;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyWallet;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewConsumeRecord;
import com.ralralor.hdtpro.mvp.view.activity.ActivityNewMyComment;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPersonalSetting;
import com.ralralor.hdtpro.mvp.view.activity.ActivityReceiverAddressManage;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySetNewPass;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentPersonalCenter;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServer;

/** Logging in, registering, resetting the password, logging out, the me tab and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StubServer server;
    private Store store;

    @Before
    public void setUp() {
        server = TestSupport.server();
        store = server.store;
        // Storage permission is granted up front so screens that check it at start go on normally;
        // the about-us test denies it again to test the refusal.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loginFromTheMeTabWritesTheSessionAndShowsTheUser() {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        View me = meTab(home.get());
        // While logged out, the me tab shows the login/register row.
        assertEquals(View.VISIBLE, me.findViewById(R.id.loginregistertv).getVisibility());
        me.findViewById(R.id.loginregistertv).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(home.get()).getNextStartedActivityForResult();
        // The mask keeps the low 16 bits, where the support library puts the request code that a
        // fragment passed when starting an activity; the upper bits carry the fragment's index.
        assertEquals(512, toLogin.requestCode & 0xffff);
        ActivityLogin login = open(toLogin.intent, ActivityLogin.class);

        type(login, R.id.accountet, "13800000002");
        type(login, R.id.passwordet, "wrong");
        login.findViewById(R.id.logintv).performClick();
        waitForToast("用户名或密码错误");
        // A refused login must write no user id to the session.
        assertEquals("", CommonUtil.getShareValue("userid", ""));

        type(login, R.id.passwordet, "654321");
        login.findViewById(R.id.logintv).performClick();
        waitForFinish(login);
        assertEquals(ActivityLogin.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertEquals("2", CommonUtil.getShareValue("userid", ""));
        assertEquals("lisi", CommonUtil.getShareValue("username", ""));
        assertEquals("李四", CommonUtil.getShareValue("realname", ""));
        assertEquals("B0001", CommonUtil.getShareValue("BussinessNo", ""));
        assertEquals(Boolean.TRUE, CommonUtil.getShareValue("logintag", false));
        // Reads the recorded request URIs while holding the server's calls list as a lock, and
        // requires that the plain password appears in none of them.
        synchronized (server.calls) {
            assertFalse(server.uris.toString().contains("654321"));
        }

        // Activities built separately are not linked, so the login result is handed to home by
        // hand; home then shows the success toast.
        shadowOf(home.get()).receiveResult(toLogin.intent, ActivityLogin.RESULT_LOGIN_SUCCESS, null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The me tab refreshes from the session on resume, so pausing and resuming shows the
        // logged-in header.
        home.pause().resume();
        assertEquals(View.GONE, me.findViewById(R.id.loginregistertv).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.loginedinfolayout).getVisibility());
        assertEquals("lisi", text(me, R.id.usernametv));
    }

    @Test
    public void registeringWithTheCodeAndARecommenderLetsTheNewUserLogIn() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.registertv).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.registerlayout).getVisibility());
        type(login, R.id.regusernameet, "xiaoming");
        type(login, R.id.regtelet, "13700000009");
        login.findViewById(R.id.regcodetv).performClick();
        waitForCode(login, R.id.regcodetv);
        // Types the code that the store issued to this number, so the test never needs to know how
        // codes are made.
        type(login, R.id.regcodeet, store.codes.get("13700000009"));
        type(login, R.id.regtjrenidet, "1");
        login.findViewById(R.id.regtjrenquerytv).performClick();
        // Querying recommender id 1 must fill in that user's name before the registration is
        // submitted.
        waitForText(login, R.id.regtjrennametv, "推荐人:zhangsan");
        type(login, R.id.regpasset, "abc123");
        type(login, R.id.regpassagainet, "abc123");
        login.findViewById(R.id.registersubmittv).performClick();
        waitForToast("注册成功，请登录");

        JsonObject user = store.find("users", "TelPhone", "13700000009");
        assertEquals("xiaoming", user.get("UserName").getAsString());
        assertEquals("zhangsan", user.get("TJrenName").getAsString());
        // After a successful registration the login form shows again; the next click logs in
        // without any typing, so this test relies on registration leaving the new credentials in
        // the login fields.
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginlayout).getVisibility());
        login.findViewById(R.id.logintv).performClick();
        waitForFinish(login);
        assertEquals(user.get("UserId").getAsString(), CommonUtil.getShareValue("userid", ""));
    }

    @Test
    public void registeringIsRefusedOnScreenForAnEmptyNameOrAWrongCodeAndByTheServerForAKnownPhone() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.registertv).performClick();
        type(login, R.id.regtelet, "13800000001");
        login.findViewById(R.id.registersubmittv).performClick();
        // Checked at once with no wait, so this refusal happens on screen before any request is
        // sent.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(login, R.id.regusernameet, "zhangsan2");
        login.findViewById(R.id.regcodetv).performClick();
        waitForCode(login, R.id.regcodetv);
        // A code that does not match is also refused at once, with no wait for a reply.
        type(login, R.id.regcodeet, "000000");
        type(login, R.id.regpasset, "abc123");
        type(login, R.id.regpassagainet, "abc123");
        login.findViewById(R.id.registersubmittv).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // The user count is taken before the last submit to show that the server's refusal added
        // no row.
        int users = store.list("users").size();
        type(login, R.id.regcodeet, store.codes.get("13800000001"));
        login.findViewById(R.id.registersubmittv).performClick();
        waitForToast("该手机号已注册");
        assertEquals(users, store.list("users").size());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.forgetpasstv).performClick();
        ActivitySetNewPass reset = open(shadowOf(login).getNextStartedActivity(), ActivitySetNewPass.class);
        type(reset, R.id.phonenumet, "13800000001");
        reset.findViewById(R.id.yanzhengmatv).performClick();
        waitForCode(reset, R.id.yanzhengmatv);
        type(reset, R.id.yanzhengmaet, store.codes.get("13800000001"));
        type(reset, R.id.newpasset, "newpass1");
        type(reset, R.id.newpassagainet, "newpass1");
        // The phone number is changed after the code was requested, which the screen must refuse.
        type(reset, R.id.phonenumet, "13800000002");
        reset.findViewById(R.id.submittv).performClick();
        assertEquals("手机号码与获取验证码的号码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.phonenumet, "13800000001");
        Thread.sleep(1100); // the submit button lets one tap a second through
        reset.findViewById(R.id.submittv).performClick();
        waitForFinish(reset);
        // User 2's password is checked first to show that the reset changed only the account the
        // code was sent to.
        assertEquals("654321", store.find("users", "UserId", "2").get("Password").getAsString());
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", store.find("users", "UserId", "1").get("Password").getAsString());

        // The login screen is still open beneath the reset screen, so the new password is typed
        // straight into it, with the account given as the user name.
        type(login, R.id.accountet, "zhangsan");
        type(login, R.id.passwordet, "newpass1");
        login.findViewById(R.id.logintv).performClick();
        waitForFinish(login);
        assertEquals("1", CommonUtil.getShareValue("userid", ""));
    }

    @Test
    public void loggingOutInTheSettingsClearsTheSessionAndGatedRowsAskForLoginAgain() {
        // Seeds the session as logged in, so the me tab opens in its logged-in state.
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        View me = meTab(home.get());
        me.findViewById(R.id.personalsettingtv).performClick();
        final ActivityPersonalSetting settings = open(shadowOf(home.get()).getNextStartedActivity(), ActivityPersonalSetting.class);
        // Waits for the profile to load, so logging out happens after the settings request has
        // finished.
        waitForText(settings, R.id.telnotv, "13800000001");
        settings.findViewById(R.id.existapptv).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Boolean.FALSE, CommonUtil.getShareValue("logintag", true));
        assertEquals("", CommonUtil.getShareValue("userid", ""));

        home.pause().resume();
        assertEquals(View.VISIBLE, me.findViewById(R.id.loginregistertv).getVisibility());
        // A row that needs a login must toast and send the user to the login screen once the
        // session is cleared.
        me.findViewById(R.id.mywallettv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRowOfTheMeTabOpensItsScreenOnceLoggedIn() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        View me = meTab(home);
        // Parallel arrays: tapping rows[i] must start screens[i]; the last two rows both lead to
        // the settings screen.
        int[] rows = {R.id.mywallettv, R.id.leijishouyitv, R.id.myhongbaotv, R.id.mybandcardtv,
                R.id.myshangjiaconsumerecordtv, R.id.myshangjiacommenttv, R.id.myshangjiacollecttv, R.id.mymembertv,
                R.id.myreceiveraddress, R.id.mymarketcollecttv, R.id.mymarketordertv, R.id.mymarketcommenttv,
                R.id.personalsettingtv, R.id.loginedinfolayout};
        Class<?>[] screens = {ActivityMyWallet.class, ActivityMyShouYi.class, ActivityMyHongBao.class,
                ActivityMyBankCard.class, ActivityNewConsumeRecord.class, ActivityNewMyComment.class,
                ActivityMyCollect.class, ActivityMyMembersManage.class, ActivityReceiverAddressManage.class,
                ActivityMarketMyCollect.class, ActivityMarketOrderManage.class, ActivityMarketMyComment.class,
                ActivityPersonalSetting.class, ActivityPersonalSetting.class};
        // Clears activities recorded during setup; each getNextStartedActivity call then takes the
        // one started by the row just tapped.
        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theSettingsShowTheProfileAndMyQrCode() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        final ActivityPersonalSetting settings = settings();
        assertEquals("张三", text(settings, R.id.myrealnametv));
        // Loading the settings screen writes the head picture path and the user name into the
        // session, and the user name is the phone number.
        assertEquals("/Upload/head/1.png", CommonUtil.getShareValue("headpic", ""));
        assertEquals("13800000001", CommonUtil.getShareValue("username", ""));

        settings.findViewById(R.id.myerweimatv).performClick();
        ActivityMyErWeiMa qr = open(shadowOf(settings).getNextStartedActivity(), ActivityMyErWeiMa.class);
        assertEquals("13800000001", text(qr, R.id.usernametv));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once the QR screen has requested the user's QR image from the server.
                return called("Upload/ewm/1.png");
            }
        });
    }

    @Test
    public void aNewHeadPictureIsUploadedAndTheSettingsShowIt() throws Exception {
        TestSupport.loggedInAs("1", "zhangsan", "");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes a small PNG into the public pictures folder so the gallery pick has a real file
        // to upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "me.png"));
        ActivityPersonalSetting settings = settings();
        settings.findViewById(R.id.headpiclayout).performClick();
        ShadowActivity.IntentForResult toHeadPic = shadowOf(settings).getNextStartedActivityForResult();
        final ActivityModifyHeadPic headPic = open(toHeadPic.intent, ActivityModifyHeadPic.class);
        headPic.findViewById(R.id.rightedittv).performClick();
        // Submitting before a picture is chosen is refused on screen.
        assertEquals("请选择要上传的图片", ShadowToast.getTextOfLatestToast());

        headPic.findViewById(R.id.choosefromalbumtv).performClick();
        TestSupport.pickFromGallery();
        headPic.findViewById(R.id.rightedittv).performClick();
        waitForFinish(headPic);
        assertEquals(1281, shadowOf(headPic).getResultCode());
        String path = store.find("users", "UserId", "1").get("HDpic").getAsString();
        // The upload must have stored a path different from the seeded one.
        assertNotEquals("/Upload/head/1.png", path);

        // Hands the head picture result back to settings, which reloads the profile; the wait ends
        // when the session path changes, and that path must then equal the stored one.
        shadowOf(settings).receiveResult(toHeadPic.intent, 1281, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"/Upload/head/1.png".equals(CommonUtil.getShareValue("headpic", ""));
            }
        });
        assertEquals(path, CommonUtil.getShareValue("headpic", ""));
    }

    @Test
    public void theRealNameIsChangedAndAnEmptyOneIsRefusedOnScreen() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityPersonalSetting settings = settings();
        settings.findViewById(R.id.myrealnametv).performClick();
        ActivityMyRealName realName = open(shadowOf(settings).getNextStartedActivity(), ActivityMyRealName.class);
        // The edit screen opens with the current real name already filled in.
        assertEquals("张三", text(realName, R.id.realnameet));
        type(realName, R.id.realnameet, "");
        realName.findViewById(R.id.rightedittv).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        type(realName, R.id.realnameet, "张小三");
        realName.findViewById(R.id.rightedittv).performClick();
        waitForFinish(realName);
        assertEquals(1281, shadowOf(realName).getResultCode());
        assertEquals("张小三", store.find("users", "UserId", "1").get("RealName").getAsString());
    }

    @Test
    public void thePhoneNumberIsChangedWithACodeAndAnotherUsersNumberIsRefused() {
        TestSupport.loggedInAs("1", "zhangsan", "");
        ActivityPersonalSetting settings = settings();
        settings.findViewById(R.id.telnotv).performClick();
        ActivityMyTelNo myTel = open(shadowOf(settings).getNextStartedActivity(), ActivityMyTelNo.class);
        assertEquals("13800000001", text(myTel, R.id.mytelnotv));
        myTel.findViewById(R.id.changetelnotv).performClick();
        ShadowActivity.IntentForResult toModify = shadowOf(myTel).getNextStartedActivityForResult();
        ActivityModifyTelNo modify = open(toModify.intent, ActivityModifyTelNo.class);

        type(modify, R.id.newtelnoet, "13800000002");
        // This button requests a code for the new number, which the success toast confirms.
        modify.findViewById(R.id.newtelnonextsteptv).performClick();
        waitForToast("获取验证码成功");
        type(modify, R.id.validatecodeet, store.codes.get("13800000002"));
        modify.findViewById(R.id.validatecodenextsteptv).performClick();
        // The server refuses a number that belongs to another account even when the code is right.
        waitForToast("该手机号已被其他账号绑定");

        type(modify, R.id.newtelnoet, "13600000006");
        // Counts the toasts shown so far, so the wait ends on the next toast whatever its text.
        final int toasts = ShadowToast.shownToastCount();
        modify.findViewById(R.id.getvalidatecodetv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        type(modify, R.id.validatecodeet, store.codes.get("13600000006"));
        modify.findViewById(R.id.validatecodenextsteptv).performClick();
        waitForFinish(modify);
        assertEquals("13600000006", store.find("users", "UserId", "1").get("TelPhone").getAsString());
        // Hands the modify screen's result back to the phone screen, which must then finish with
        // the same result code.
        shadowOf(myTel).receiveResult(toModify.intent, shadowOf(modify).getResultCode(), null);
        assertTrue(myTel.isFinishing());
        assertEquals(1281, shadowOf(myTel).getResultCode());
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheRightOldOne() {
        TestSupport.loggedInAs("2", "lisi", "B0001");
        ActivityPersonalSetting settings = settings();
        settings.findViewById(R.id.modifypasstv).performClick();
        ActivityModifyPass modify = open(shadowOf(settings).getNextStartedActivity(), ActivityModifyPass.class);
        type(modify, R.id.curpasset, "111111");
        type(modify, R.id.newpass, "222222");
        type(modify, R.id.ensurenewpass, "222222");
        modify.findViewById(R.id.submittv).performClick();
        waitForToast("原密码错误");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("654321", store.find("users", "UserId", "2").get("Password").getAsString());

        type(modify, R.id.curpasset, "654321");
        modify.findViewById(R.id.submittv).performClick();
        waitForFinish(modify);
        assertEquals("222222", store.find("users", "UserId", "2").get("Password").getAsString());
    }

    @Test
    public void aboutUsDialsTheHotlineAndTheVersionCheckRunsOnceStorageIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is denied at start, so home's permission request is answered with a denial,
        // which must toast that a new version cannot be saved.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertEquals("未获取本地存储权限，无法存储新版本", ShadowToast.getTextOfLatestToast());
        View me = meTab(home);
        me.findViewById(R.id.versionupdatetv).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is granted and the request answered, the version check runs and the server
        // reports no newer version.
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        waitForToast("当前已是最新版本");

        shadowOf(home).clearNextStartedActivities();
        me.findViewById(R.id.aboutustv).performClick();
        ActivityAboutUs about = open(shadowOf(home).getNextStartedActivity(), ActivityAboutUs.class);
        about.findViewById(R.id.kefutellayout).performClick();
        // The hotline row must start a dial intent with a tel URI rather than place a call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getData().toString());
    }

    // ---------------- helpers ----------------

    /** The settings screen with the profile loaded from the server. */
    private static ActivityPersonalSetting settings() {
        final ActivityPersonalSetting settings = Robolectric.buildActivity(ActivityPersonalSetting.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the phone number row shows a number starting with 1, which means the
                // profile has come back from the server.
                return text(settings, R.id.telnotv).length() > 0 && text(settings, R.id.telnotv).startsWith("1");
            }
        });
        return settings;
    }

    /** Selects the me tab and returns its view. */
    private static View meTab(ActivityHome home) {
        home.findViewById(R.id.merb).performClick();
        // Runs pending main-looper work so the tab's fragment transaction is done before the
        // fragments are searched.
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPersonalCenter) {
                return f.getView();
            }
        }
        // Fails the test if no personal center fragment is attached after the tab is selected.
        throw new AssertionError("no me tab");
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Checks the recorded intent targets the expected screen, then builds the screen from that
        // intent so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the code button counts down, which it does once the code came back. */
    private static void waitForCode(final Activity activity, final int id) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown text ends with the seconds suffix only after the code request has
                // returned.
                return text(activity, id).endsWith("秒");
            }
        });
    }

    private boolean called(String path) {
        // Asks TestSupport whether this server has received a request for the given path.
        return TestSupport.called(server, path);
    }
}
