package com.ralralor.hdtpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.ActivityHomeShopC;
import com.ralralor.hdtpro.util.CommonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.finalteam.galleryfinal.PhotoPickerActivity;
import stubserver.StubServer;

/** Test helper: the server stand-in, waiting for the app's replies, and a logged-in session. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in (once per JVM) with its seeded data. */
    public static StubServer server() {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds; replies come from background threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The session keys the login screen writes, for the seeded user with that id. */
    public static void loggedInAs(String userId, String userName, String bussinessNo) {
        CommonUtil.putShareValue("userid", userId);
        CommonUtil.putShareValue("username", userName);
        CommonUtil.putShareValue("realname", userName);
        CommonUtil.putShareValue("headpic", "");
        CommonUtil.putShareValue("BussinessNo", bussinessNo);
        CommonUtil.putShareValue("logintag", Boolean.TRUE);
    }

    /** The merchant centre, once its merchant-status check has come back (that reply writes the session's merchant keys). */
    public static ActivityHomeShopC merchantCentre() {
        CommonUtil.putShareValue("BE_SHOP_MONEY", "");
        ActivityHomeShopC centre = Robolectric.buildActivity(ActivityHomeShopC.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.01".equals(CommonUtil.getShareValue("BE_SHOP_MONEY", ""));
            }
        });
        return centre;
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an EditText on the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into an EditText under a view. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The user's answer to the storage request the screen made last, as the system hands it back. */
    public static void answerPermission(Activity activity, int result) {
        Intent answer = new Intent()
                .putExtra((String) ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_NAMES"),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra((String) ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_RESULTS"), new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(activity).getLastRequestedPermission().requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        idle();
    }

    /** The text of a TextView on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a TextView under a view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void waitForToast(final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void waitForText(final Activity activity, final int id, final String expected) {
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(((TextView) activity.findViewById(id)).getText().toString());
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
        }
    }

    public static void waitForText(final View root, final int id, final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    public static void waitForFinish(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the list holds that many data rows (a pull-to-refresh list adds a header row). */
    public static void waitForRows(final ListView lv, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == rows;
            }
        });
    }

    /** The last activity started, once there is one. */
    public static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The next activity started, which must be of that class. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen started, which must be of that class, built and set up. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The data rows of a pull-to-refresh list (header and footer rows left out), -1 before it has an adapter. */
    public static int rowCount(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Waits until the pull-to-refresh list holds that many data rows. */
    public static PullToRefreshListView loaded(final PullToRefreshListView list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowCount(list) == rows;
            }
        });
        return list;
    }

    /** The view of a data row of a pull-to-refresh list. */
    public static View row(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    public static String rowText(PullToRefreshListView list, int index, int id) {
        return text(row(list, index), id);
    }

    /** Presses the positive button of the dialog fragment with that tag, typing the text first when one is given. */
    public static void confirm(FragmentManager fm, String tag, String input) {
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.inputet)).setText(input);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Whether the app asked for that path; the server's threads add to the list meanwhile. */
    public static boolean called(StubServer server, String path) {
        synchronized (server.calls) {
            return server.calls.contains(path);
        }
    }

    /** The first list below the view group, at any depth. */
    private static ListView findList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            ListView found = v instanceof ListView ? (ListView) v : v instanceof ViewGroup ? findList((ViewGroup) v) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** In the picture action sheet the screen just opened, picks the gallery stand-in's first picture. */
    public static void pickFirstPhoto() {
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开相册(Open Gallery)");
        pickFromGallery();
    }

    /** In the gallery stand-in the app just started, picks the first picture. */
    public static void pickFromGallery() {
        idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        findList((ViewGroup) picker.getWindow().getDecorView()).setItemChecked(0, true);
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    /** Clicks the first view under root whose text holds that text. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * A Geocoder that finds the city a test sets for any fix (Robolectric's own geocoder shadow is set per
     * instance). Tests that use it set {@code found} first: it is static and stays from the test before.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }
}
