package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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
        first.findViewById(R.id.btn_login).performClick();
        Activity phoneScreen = AppStart.settle(first);
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.btn_next).performClick();
        Activity passwordScreen = AppStart.settle(phoneScreen);
        assertEquals(YDPAccountLoginActivity.class, passwordScreen.getClass());
        return passwordScreen;
    }

    @Test
    public void aPasswordLoginOpensTheOrderListAndTheNextStartLogsInByItself() {
        Activity screen = passwordScreen("13800000001");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("abc123");
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals(YDPOrderListActivity.class, AppStart.settle(screen).getClass());

        AppStart.closeAll();
        assertEquals(YDPOrderListActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldShowsTheAppsMessageAndStays() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        first.findViewById(R.id.btn_login).performClick();
        Activity phoneScreen = AppStart.settle(first);
        phoneScreen.findViewById(R.id.btn_next).performClick();
        assertSame(phoneScreen, AppStart.settle(phoneScreen));
        assertEquals("手机号不能为空", ((TextView) phoneScreen.findViewById(R.id.tv_remark)).getText().toString());

        Activity screen = passwordScreen("13800000001");
        screen.findViewById(R.id.tv_login).performClick();
        assertSame(screen, AppStart.settle(screen));
        assertEquals("密码不能为空", ((TextView) screen.findViewById(R.id.tv_remark)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_pwd)).setText("wrong1");
        screen.findViewById(R.id.tv_login).performClick();
        assertSame(screen, AppStart.settle(screen));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenSendsTheCourierBackToTheLoginEntry() {
        Activity screen = passwordScreen("13800000001");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("abc123");
        screen.findViewById(R.id.tv_login).performClick();
        Activity orderList = AppStart.settle(screen);
        assertEquals(YDPOrderListActivity.class, orderList.getClass());

        AppStart.server.getState().expire(AppDataManager.getUserSP().getString("user_token", ""));
        ((SmartRefreshLayout) orderList.findViewById(R.id.refreshLayout)).autoRefresh();
        assertEquals(YDPFirstActivity.class, AppStart.settle(orderList).getClass());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }
}
