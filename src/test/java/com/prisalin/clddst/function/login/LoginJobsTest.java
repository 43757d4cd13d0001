/*
 * Robolectric tests of logging in: a password login opening the order list and the next start
 * logging in by itself, a typed password kept across a resume, messages for empty fields and a
 * wrong password, and a return to the login entry when the server expires the token. The two
 * passwordScreen helpers assert each screen on the way, first the login entry and then the
 * password screen, so a test fails at the step that went elsewhere.
 */
package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.activity.YDPAccountLoginActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends JobTest {

    /** From a fresh start to the password screen of the given phone. */
    static Activity passwordScreen(String phone) {
        // A fresh launch of SplashActivity must land on the login entry, which the other overload
        // asserts.
        return passwordScreen(AppStart.launch(SplashActivity.class, null), phone);
    }

    /** From the login entry to the password screen of the given phone. */
    static Activity passwordScreen(Activity first, String phone) {
        assertEquals(YDPFirstActivity.class, first.getClass());
        Activity passwordScreen = AppStart.passwordScreen(first, phone);
        assertEquals(YDPAccountLoginActivity.class, passwordScreen.getClass());
        return passwordScreen;
    }

    @Test
    public void aPasswordLoginOpensTheOrderListAndTheNextStartLogsInByItself() {
        assertEquals(YDPOrderListActivity.class, AppStart.logIn(passwordScreen("13800000001"), "abc123").getClass());

        // After every screen is closed, launching again opens the order list directly, without a
        // password.
        AppStart.closeAll();
        assertEquals(YDPOrderListActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }

    /** A password typed before the courier switches away and back is still there to log in with. */
    @Test
    public void aTypedPasswordIsKeptWhenTheScreenResumes() {
        Activity screen = passwordScreen("13800000001");
        type(screen, R.id.et_pwd, "abc123");
        // Resuming the screen must not clear the password field, and the login then uses the kept
        // text.
        AppStart.resume(screen);
        assertEquals("abc123", text(screen, R.id.et_pwd));
        assertEquals(YDPOrderListActivity.class, tap(screen, R.id.tv_login).getClass());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldShowsTheAppsMessageAndStays() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        Activity phoneScreen = tap(first, R.id.btn_login);
        // assertSame shows the tap stayed on the same screen and started nothing new.
        assertSame(phoneScreen, tap(phoneScreen, R.id.btn_next));
        assertEquals("手机号不能为空", text(phoneScreen, R.id.tv_remark));

        Activity screen = passwordScreen("13800000001");
        assertSame(screen, tap(screen, R.id.tv_login));
        assertEquals("密码不能为空", text(screen, R.id.tv_remark));

        // logIn hands back the same password screen when the server rejects the password.
        assertSame(screen, AppStart.logIn(screen, "wrong1"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenSendsTheCourierBackToTheLoginEntry() {
        Activity orderList = AppStart.logIn(passwordScreen("13800000001"), "abc123");
        assertEquals(YDPOrderListActivity.class, orderList.getClass());

        // The server expires the token stored under user_token. The refresh below then sends a
        // request with that token.
        AppStart.server.getState().expire(AppDataManager.getUserSP().getString("user_token", ""));
        ((SmartRefreshLayout) orderList.findViewById(R.id.refreshLayout)).autoRefresh();
        // The expired token ends on the login entry with the 请重新登录 toast.
        assertEquals(YDPFirstActivity.class, AppStart.settle(orderList).getClass());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        // A fresh start afterwards also lands on the login entry, not on the order list as it does
        // after a normal login.
        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }
}
