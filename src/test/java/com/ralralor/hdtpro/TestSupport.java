package com.ralralor.hdtpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralralor.hdtpro.util.CommonUtil;

import java.util.concurrent.Callable;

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
                shadowOf(Looper.getMainLooper()).idle();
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
}
