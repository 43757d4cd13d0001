/*
 * Drives the forgotten-password and change-password flows through the app's screens against the
 * stub server. It also checks that the SMS observer pulls only the code out of an inbox message.
 * Each flow moves between screens with tap, type and AppStart.settle, and reads values such as the
 * sent SMS code from AppStart.server.getState(). The logout helper brings a logged-in session back
 * to YDPFirstActivity. That lets one test log in again and prove which password the server now
 * accepts. Inbox is created under the "sms" authority so that SmsContentObserver's query gets its
 * single row.
 */
package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
import com.prisalin.clddst.function.login.receiver.SmsContentObserver;
import com.prisalin.clddst.function.my.activity.YDPSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordJobsTest extends JobTest {

    /** Settings, log out, confirm: back on the first screen. */
    private static Activity logout(Activity orderList) {
        Activity settings = tap(orderList, R.id.tv_setting);
        assertEquals(YDPSettingActivity.class, settings.getClass());
        // The exit click opens a confirmation dialog rather than a new screen, so the dialog is
        // answered first and the first screen only appears after settling.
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
        // The phone typed on the password screen is carried over to the forgotten-password screen,
        // so no phone needs typing here.
        assertEquals("13800000002", text(phoneScreen, R.id.et_phone));
        phoneScreen.findViewById(R.id.btn_next).performClick();

        Activity codeScreen = AppStart.settle(phoneScreen);
        assertEquals(YDPForgetCodeActivitys.class, codeScreen.getClass());
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The code is typed one digit at a time, and no button is pressed afterwards. The move to
        // the new-password screen comes from the typing alone and shows after settling.
        for (char digit : AppStart.server.getState().smsCode("13800000002").toCharArray()) {
            type(codeScreen, R.id.et_code, String.valueOf(digit));
        }

        Activity newPasswordScreen = AppStart.settle(codeScreen);
        assertEquals(YDPForgetPwdLoginActivity.class, newPasswordScreen.getClass());
        type(newPasswordScreen, R.id.et_pwd, "new456");
        Activity orderList = tap(newPasswordScreen, R.id.tv_login);
        assertEquals(YDPOrderListActivity.class, orderList.getClass());

        // Logs out, reopens the password screen for the same phone and logs in with new456,
        // proving the server stored the new password.
        assertEquals(YDPOrderListActivity.class, AppStart.logIn(LoginJobsTest.passwordScreen(logout(orderList), "13800000002"), "new456").getClass());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
        Activity orderList = AppStart.logIn(LoginJobsTest.passwordScreen("13900000003"), "zxc789");
        assertEquals(YDPOrderListActivity.class, orderList.getClass());
        // Opens the change-password screen directly through the navigator instead of through the
        // drawer.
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
        // A refused login leaves the courier on the same password screen, so logIn returns that
        // activity, and that same screen is reused for the second attempt.
        assertEquals(passwordScreen, AppStart.logIn(passwordScreen, "zxc789"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(YDPOrderListActivity.class, AppStart.logIn(passwordScreen, "new789").getClass());
    }

    /** The phone's SMS inbox, holding one unread code message. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes its columns from the caller's projection. The four values are
            // matched to those columns by position, and MatrixCursor.addRow throws if the
            // projection does not have exactly four columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The body holds both the code 4821 and the digit 5, so the test can check that only
            // the code is extracted.
            cursor.addRow(new Object[] {1, "10690000", "【骑士】验证码4821，5分钟内有效", "1700000000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods do nothing, because the observer only queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theCodeScreenReadsTheCodeAloneFromAnSmsWithOtherDigits() {
        Activity phoneScreen = tap(LoginJobsTest.passwordScreen("13800000002"), R.id.tv_forget_pwd);
        phoneScreen.findViewById(R.id.btn_next).performClick();
        Activity codeScreen = AppStart.settle(phoneScreen);
        assertEquals(YDPForgetCodeActivitys.class, codeScreen.getClass());
        ProviderInfo sms = new ProviderInfo();
        sms.authority = "sms";
        Robolectric.buildContentProvider(Inbox.class).create(sms);
        final List<Object> codes = new ArrayList<>();
        // Collects the obj of every message the observer sends, on the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.obj);
            }
        };

        // onChange is called directly instead of waiting for a content notification, so the read
        // happens at a known moment.
        new SmsContentObserver(codeScreen, handler).onChange(false, Uri.parse("content://sms/inbox"));
        // Advances the main looper's clock by two seconds so that posted and delayed messages
        // reach the handler before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one message must arrive, carrying "4821" and not the 5 from the validity text.
        assertEquals(Arrays.<Object>asList("4821"), codes);
    }
}
