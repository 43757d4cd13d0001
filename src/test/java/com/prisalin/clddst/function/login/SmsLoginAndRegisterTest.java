/*
 * Covers logging in with an SMS code, registering a new courier and refusing registration when the
 * rules are not agreed. Each flow starts from SplashActivity or from a notification intent, types
 * into the screens and taps through them. The codes are read from the stub server's state for the
 * phone that asked for them. The server's courier records show whether a registration took effect.
 */
package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.login.activity.LoginActivity;
import com.prisalin.clddst.function.login.activity.RegisterActivity;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.function.push.YDPushIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SmsLoginAndRegisterTest extends JobTest {

    /** The code login screen opens from the new-order notification that a push raises while nobody is logged in. */
    @Test
    public void anSmsCodeLoginOpensTheOrderList() {
        // With nobody logged in, the splash screen lands on the first screen.
        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
        YDPushIntentService push = Robolectric.setupService(YDPushIntentService.class);
        // A transmitted push with the payload "order" makes the service raise a notification.
        push.onReceiveMessageData(push, new GTTransmitMessage("app", "task", "msg", "order".getBytes(), "pkg", "client"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the intent saved in notification 1's content PendingIntent so it can be launched
        // as the user's tap would.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        Activity screen = AppStart.launch(LoginActivity.class, open);
        assertEquals(LoginActivity.class, screen.getClass());

        type(screen, R.id.et_phone, "13800000002");
        tap(screen, R.id.vcv_get_verify_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13800000002"));
        // The agreement view is clicked before the login tap.
        screen.findViewById(R.id.tv_agree).performClick();
        assertEquals(YDPOrderListActivity.class, tap(screen, R.id.tv_login).getClass());
    }

    /** A new courier registers with the code sent to the phone, lands on the login entry and logs in with the new password. */
    @Test
    public void aRegisteredCourierCanLogIn() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        Activity screen = tap(first, R.id.btn_register);
        assertEquals(RegisterActivity.class, screen.getClass());

        type(screen, R.id.et_phone, "13700000007");
        tap(screen, R.id.tv_get_verify_code);
        type(screen, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13700000007"));
        // The picture code is typed as a fixed value and is not read from the server.
        type(screen, R.id.et_pic_verify_code, "ab12");
        type(screen, R.id.et_password, "new789");
        screen.findViewById(R.id.cb_agree_rules).performClick();
        // A successful registration returns to the first screen instead of logging in.
        assertEquals(YDPFirstActivity.class, tap(screen, R.id.tv_register).getClass());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the password chosen at registration proves the server created the
        // courier.
        assertEquals(YDPOrderListActivity.class, AppStart.logIn(LoginJobsTest.passwordScreen("13700000007"), "new789").getClass());
    }

    /** Without the rules agreed, the register button keeps the courier on the screen and registers nobody. */
    @Test
    public void noCourierIsRegisteredWithoutTheRulesAgreed() {
        Activity screen = tap(AppStart.launch(SplashActivity.class, null), R.id.btn_register);
        type(screen, R.id.et_phone, "13700000008");
        tap(screen, R.id.tv_get_verify_code);
        type(screen, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13700000008"));
        type(screen, R.id.et_pic_verify_code, "ab12");
        type(screen, R.id.et_password, "new789");
        // Without the rules checkbox clicked, the register tap stays on the same activity.
        assertSame(screen, tap(screen, R.id.tv_register));
        assertEquals("请先同意注册规则", ShadowToast.getTextOfLatestToast());
        // The server holds no courier for the phone, so nothing was registered.
        assertNull(AppStart.server.getState().courier("13700000008"));
    }
}
