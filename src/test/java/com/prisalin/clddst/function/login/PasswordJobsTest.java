package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.function.login.activity.YDPForgetCodeActivitys;
import com.prisalin.clddst.function.login.activity.YDPForgetPwdActivity;
import com.prisalin.clddst.function.login.activity.YDPForgetPwdLoginActivity;
import com.prisalin.clddst.function.login.activity.YDPUpdatePasswordActivity;
import com.prisalin.clddst.function.my.activity.YDPSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordJobsTest extends JobTest {

    /** Settings, log out, confirm: back on the first screen. */
    private static Activity logout(Activity orderList) {
        Activity settings = tap(orderList, R.id.tv_setting);
        assertEquals(YDPSettingActivity.class, settings.getClass());
        settings.findViewById(R.id.tv_exit).performClick();
        tapInDialog(R.id.btn_positive);
        Activity first = AppStart.settle(settings);
        assertEquals(YDPFirstActivity.class, first.getClass());
        return first;
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithTheSmsCodeAndTheNewOneLogsIn() {
        Activity screen = LoginJobsTest.passwordScreen("13800000002");
        Activity phoneScreen = tap(screen, R.id.tv_forget_pwd);
        assertEquals(YDPForgetPwdActivity.class, phoneScreen.getClass());
        assertEquals("13800000002", text(phoneScreen, R.id.et_phone));
        phoneScreen.findViewById(R.id.btn_next).performClick();

        Activity codeScreen = AppStart.settle(phoneScreen);
        assertEquals(YDPForgetCodeActivitys.class, codeScreen.getClass());
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        for (char digit : AppStart.server.getState().smsCode("13800000002").toCharArray()) {
            type(codeScreen, R.id.et_code, String.valueOf(digit));
        }

        Activity newPasswordScreen = AppStart.settle(codeScreen);
        assertEquals(YDPForgetPwdLoginActivity.class, newPasswordScreen.getClass());
        type(newPasswordScreen, R.id.et_pwd, "new456");
        Activity orderList = tap(newPasswordScreen, R.id.tv_login);
        assertEquals(YDPOrderListActivity.class, orderList.getClass());

        assertEquals(YDPOrderListActivity.class, AppStart.logIn(LoginJobsTest.passwordScreen(logout(orderList), "13800000002"), "new456").getClass());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
        Activity orderList = AppStart.logIn(LoginJobsTest.passwordScreen("13900000003"), "zxc789");
        assertEquals(YDPOrderListActivity.class, orderList.getClass());
        ActivityNavigator.goToUpdatePasswordActivity(orderList, "order_type");
        Activity screen = AppStart.settle(orderList);
        assertEquals(YDPUpdatePasswordActivity.class, screen.getClass());
        assertEquals("13900000003", text(screen, R.id.et_phone));
        type(screen, R.id.et_old_password, "zxc789");
        type(screen, R.id.et_new_password, "new789");
        type(screen, R.id.et_confirm_password, "new789");
        tap(screen, R.id.tv_update_password);
        assertEquals(screen.getString(R.string.update_password_success), ShadowToast.getTextOfLatestToast());

        Activity passwordScreen = LoginJobsTest.passwordScreen(logout(orderList), "13900000003");
        assertEquals(passwordScreen, AppStart.logIn(passwordScreen, "zxc789"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(YDPOrderListActivity.class, AppStart.logIn(passwordScreen, "new789").getClass());
    }
}
