package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPCheckAbnormalActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheckAbnormalTest extends JobTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the check from the drawer and waits until its chain of checks has shown the summary. */
    private static Activity check(String phone, String password) throws InterruptedException {
        Activity orderList = AppStart.logIn(phone, password);
        orderList.findViewById(R.id.tv_abnormal).performClick();
        Activity check = AppStart.settle(orderList);
        assertEquals(YDPCheckAbnormalActivity.class, check.getClass());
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
        check.findViewById(R.id.tv_recharge).performClick();
        assertEquals(YDPMyWalletActivity.class, AppStart.settle(check).getClass());
    }

    @Test
    public void aDepositShortOfTheRequiredIsToRechargeAndItsRowOpensTheRecharge() throws InterruptedException {
        Activity check = check("13860000002", "wal002");
        assertEquals("待充值", text(check, R.id.tv_recharge_state));
        check.findViewById(R.id.tv_recharge).performClick();
        Activity recharge = AppStart.settle(check);
        assertEquals(YDPRechargeActivity.class, recharge.getClass());
        assertEquals("200.0", text(recharge, R.id.tv_recharge_deposited));
    }

    @Test
    public void anUncertifiedCourierHasIdAndDepositAbnormalAndIsSentToAuthenticate() throws InterruptedException {
        Activity check = check("13860000006", "wal006");
        assertEquals("未上传", text(check, R.id.tv_upload_state));
        assertEquals("待充值", text(check, R.id.tv_recharge_state));
        check.findViewById(R.id.tv_recharge).performClick();
        AppStart.settle(check);
        assertEquals("身份认证未通过，通过后才可充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        assertEquals(YDPIdentityAuthenticationActivity.class, AppStart.settle(check).getClass());
    }
}
