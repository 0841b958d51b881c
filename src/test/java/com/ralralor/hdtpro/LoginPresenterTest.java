package com.ralralor.hdtpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralralor.hdtpro.mvp.presenter.presenterImpl.LoginPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.LoginView;
import com.ralralor.hdtpro.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The application's HTTP service carries a presenter's request to the server stand-in and the reply back to its view. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final Result result = new Result();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void knownUserLogsInAndTheSessionIsWritten() {
        login("13800000002", "654321");
        assertTrue(result.success);
        assertEquals("2", CommonUtil.getShareValue("userid", ""));
        assertEquals("lisi", CommonUtil.getShareValue("username", ""));
        assertEquals("B0001", CommonUtil.getShareValue("BussinessNo", ""));
        assertEquals(Boolean.TRUE, CommonUtil.getShareValue("logintag", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("zhangsan", "wrong");
        assertEquals("用户名或密码错误", result.error);
        assertNull(CommonUtil.getShareValue("userid", null));
    }

    private void login(String nameOrTel, String password) {
        LoginPresenterImpl presenter = new LoginPresenterImpl();
        presenter.attachView(result);
        presenter.login(nameOrTel, password, "1", "");
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.success || result.error != null;
            }
        });
    }

    private static class Result implements LoginView {
        boolean success;
        String error;

        @Override
        public void login() {
        }

        @Override
        public void onLoginSuccess() {
            success = true;
        }

        @Override
        public void onLoginError(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showTip(String msg) {
        }

        @Override
        public void dismissLoading() {
        }
    }
}
