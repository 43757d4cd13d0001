/*
 * Walks the wallet's withdraw screen for its three sources, the balance, the deposit and the
 * reward, each chosen by tapping its tab. withdraw types an amount, taps confirm and returns the
 * screen then shown; assertSame against the withdraw screen marks a refusal, whose reason is read
 * from the latest toast. Successful withdrawals are checked on the success screen and against the
 * server's Account, found through RechargeTest.account.
 */
package com.prisalin.clddst.function.wallet;

import static com.prisalin.clddst.function.wallet.MyWalletTest.wallet;
import static com.prisalin.clddst.function.wallet.RechargeTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.wallet.activity.YDPWithDrawSuccessActivity;
import com.prisalin.clddst.function.wallet.activity.YDPWithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends JobTest {

    /** From the wallet's 提现 to the withdraw screen, with the card and the rules read. */
    static Activity withdrawScreen(String phone, String password) {
        Activity withdraw = tap(wallet(phone, password), R.id.tv_withdraw);
        assertEquals(YDPWithdrawActivity.class, withdraw.getClass());
        return withdraw;
    }

    /** Types the amount and confirms; returns the screen the app then shows. */
    static Activity withdraw(Activity screen, String amount) {
        type(screen, R.id.et_withdraw_deposit_or_balance, amount);
        return tap(screen, R.id.tv_confirm_withdrawal);
    }

    @Test
    public void theBalanceIsWithdrawnToTheCardWithinTheRules() {
        Activity screen = withdrawScreen("13860000004", "wal004");
        assertEquals("卡号：6222020200114444", text(screen, R.id.tv_alipay_account_yes));
        assertEquals("500.0元", text(screen, R.id.et_current_withdraw_deposit));
        // The checks run in order on one screen: 600 is over the 500.0 available, then 5 and 300
        // fall outside the 10 to 200 limit for a single withdrawal.
        assertSame(screen, withdraw(screen, "600"));
        assertEquals("超出最大可提现金额", ShadowToast.getTextOfLatestToast());
        for (String amount : new String[] {"5", "300"}) {
            assertSame(screen, withdraw(screen, amount));
            assertEquals("单笔提现金额需在10.0-200.0元之间", ShadowToast.getTextOfLatestToast());
        }
        // 100 succeeds: the success screen shows 98.00, while the account's balance falls by the
        // full 100, from 500.0 to 400.0.
        Activity success = withdraw(screen, "100");
        assertEquals(YDPWithDrawSuccessActivity.class, success.getClass());
        assertEquals("98.00元", text(success, R.id.tv_recharge_balance));
        assertEquals(400.0, account("138604").availableAmount, 0.001);
    }

    @Test
    public void theDepositIsWithdrawnLikeTheBalance() {
        Activity screen = withdrawScreen("13860000004", "wal004");
        tap(screen, R.id.ll_deposit_withdraw);
        assertEquals("300.0元", text(screen, R.id.et_current_withdraw_deposit));
        // The deposit follows the same pattern: 50 leaves 250.0 of the 300.0, and the success
        // screen shows 48.00.
        Activity success = withdraw(screen, "50");
        assertEquals("48.00元", text(success, R.id.tv_recharge_balance));
        assertEquals(250.0, account("138604").depositAmount, 0.001);
    }

    @Test
    public void theRewardIsWithdrawnFromOneYuanUpToWhatThereIs() {
        Activity screen = withdrawScreen("13860000004", "wal004");
        tap(screen, R.id.ll_bounty);
        // For the reward, the refusals checked are a minimum of 1 and the 80.0 held; 30 shows as
        // 30.00 with nothing taken off and leaves 50.0.
        assertEquals("80.0元", text(screen, R.id.et_current_withdraw_deposit));
        assertSame(screen, withdraw(screen, "0.5"));
        assertEquals("提现金额不得低于1", ShadowToast.getTextOfLatestToast());
        assertSame(screen, withdraw(screen, "81"));
        assertEquals("超出最大可提现金额", ShadowToast.getTextOfLatestToast());
        Activity success = withdraw(screen, "30");
        assertEquals(YDPWithDrawSuccessActivity.class, success.getClass());
        assertEquals("30.00元", text(success, R.id.tv_recharge_balance));
        assertEquals(50.0, account("138604").rewardAmount, 0.001);
    }

    @Test
    public void aLoneDecimalPointIsNoAmountAndAZeroRewardIsNotWithdrawn() {
        Activity screen = withdrawScreen("13860000003", "wal003");
        // A lone "." counts as no amount at all, not as zero.
        assertSame(screen, withdraw(screen, "."));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.ll_bounty);
        // This courier's reward is zero, so even 5 is refused with the zero-reward message,
        // although 5 clears the reward's minimum of 1.
        assertSame(screen, withdraw(screen, "5"));
        assertEquals("奖励金为0不可提现", ShadowToast.getTextOfLatestToast());
    }
}
