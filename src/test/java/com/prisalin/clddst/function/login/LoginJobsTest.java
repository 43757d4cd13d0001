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

    /** From the login entry to the password screen of the given phone. */
    static Activity passwordScreen(String phone) {
        Activity first = AppStart.launch(SplashActivity.class, null);
        assertEquals(YDPFirstActivity.class, first.getClass());
        Activity phoneScreen = tap(first, R.id.btn_login);
        type(phoneScreen, R.id.et_phone, phone);
        Activity passwordScreen = tap(phoneScreen, R.id.btn_next);
        assertEquals(YDPAccountLoginActivity.class, passwordScreen.getClass());
        return passwordScreen;
    }

    @Test
    public void aPasswordLoginOpensTheOrderListAndTheNextStartLogsInByItself() {
        Activity screen = passwordScreen("13800000001");
        type(screen, R.id.et_pwd, "abc123");
        assertEquals(YDPOrderListActivity.class, tap(screen, R.id.tv_login).getClass());

        AppStart.closeAll();
        assertEquals(YDPOrderListActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldShowsTheAppsMessageAndStays() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        Activity phoneScreen = tap(first, R.id.btn_login);
        assertSame(phoneScreen, tap(phoneScreen, R.id.btn_next));
        assertEquals("手机号不能为空", text(phoneScreen, R.id.tv_remark));

        Activity screen = passwordScreen("13800000001");
        assertSame(screen, tap(screen, R.id.tv_login));
        assertEquals("密码不能为空", text(screen, R.id.tv_remark));

        type(screen, R.id.et_pwd, "wrong1");
        assertSame(screen, tap(screen, R.id.tv_login));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenSendsTheCourierBackToTheLoginEntry() {
        Activity screen = passwordScreen("13800000001");
        type(screen, R.id.et_pwd, "abc123");
        Activity orderList = tap(screen, R.id.tv_login);
        assertEquals(YDPOrderListActivity.class, orderList.getClass());

        AppStart.server.getState().expire(AppDataManager.getUserSP().getString("user_token", ""));
        ((SmartRefreshLayout) orderList.findViewById(R.id.refreshLayout)).autoRefresh();
        assertEquals(YDPFirstActivity.class, AppStart.settle(orderList).getClass());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }
}
