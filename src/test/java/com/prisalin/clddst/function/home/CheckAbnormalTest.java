/*
 * Tests the account check screen reached from the drawer. It waits for the chain of checks to
 * finish, then reads the state shown for the ID upload, the deposit and the device time. Each test
 * also follows the recharge row, which leads to a different screen depending on the courier. A
 * fully checked account goes to the wallet, a short deposit to recharge, and an uncertified
 * courier to a dialog that leads to identity authentication.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPCheckAbnormalActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;

import org.junit.Test;

public class CheckAbnormalTest extends JobTest {

    /** Logs in, opens the check from the drawer and waits until its chain of checks has shown the summary. */
    private static Activity check(String phone, String password) throws InterruptedException {
        // The drawer's tv_abnormal entry opens the check screen.
        Activity check = tap(AppStart.logIn(phone, password), R.id.tv_abnormal);
        assertEquals(YDPCheckAbnormalActivity.class, check.getClass());
        // Polls up to 50 times, 100 ms apart (about 5 s), settling each time until tv_count shows
        // text. On time-out the screen is returned anyway, so the assertions fail with whatever it
        // shows.
        for (int i = 0; i < 50 && text(check, R.id.tv_count).isEmpty(); i++) {
            Thread.sleep(100);
            AppStart.settle(check);
        }
        return check;
    }

    @Test
    public void aPaidDepositAndTheNetworkTimeCheckOutAndTheRechargeRowOpensTheWallet() throws InterruptedException {
        Activity check = check("13860000001", "wal001");
        assertEquals("已上传", text(check, R.id.tv_upload_state));
        assertEquals("已充值", text(check, R.id.tv_recharge_state));
        assertEquals("与系统时间一致", text(check, R.id.tv_time_state));
        // With the deposit already paid, the recharge row opens the wallet rather than the
        // recharge screen.
        assertEquals(YDPMyWalletActivity.class, tap(check, R.id.tv_recharge).getClass());
    }

    @Test
    public void aDepositShortOfTheRequiredIsToRechargeAndItsRowOpensTheRecharge() throws InterruptedException {
        Activity check = check("13860000002", "wal002");
        assertEquals("待充值", text(check, R.id.tv_recharge_state));
        Activity recharge = tap(check, R.id.tv_recharge);
        assertEquals(YDPRechargeActivity.class, recharge.getClass());
        // The recharge screen shows 200.0 as the deposit amount.
        assertEquals("200.0", text(recharge, R.id.tv_recharge_deposited));
    }

    @Test
    public void anUncertifiedCourierHasIdAndDepositAbnormalAndIsSentToAuthenticate() throws InterruptedException {
        Activity check = check("13860000006", "wal006");
        assertEquals("未上传", text(check, R.id.tv_upload_state));
        assertEquals("待充值", text(check, R.id.tv_recharge_state));
        tap(check, R.id.tv_recharge);
        // An uncertified courier's recharge tap shows a dialog instead of opening a screen, and
        // confirming it leads to authentication.
        assertEquals("身份认证未通过，通过后才可充值", dialogText(R.id.tv_message));
        tapInDialog(R.id.btn_true);
        assertEquals(YDPIdentityAuthenticationActivity.class, AppStart.settle(check).getClass());
    }
}
