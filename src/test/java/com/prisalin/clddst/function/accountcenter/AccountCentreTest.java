/*
 * Drives the account-centre screens end to end: logging in, reaching the deposit or balance
 * screen, recharging through the WeChat or Alipay SDK classes, and withdrawing with an SMS code.
 * Each step is checked against screen text, toasts, popups and the server's account record.
 * Payment only succeeds after the matching setPaidForTest(true) call, and the @After method clears
 * both flags. Navigation goes through tap, type and text inherited from JobTest, with
 * AppStart.settle returning the activity that ends up in front. Account records and wrong codes
 * come from RechargeTest.
 */
package com.prisalin.clddst.function.accountcenter;

import static com.prisalin.clddst.function.wallet.RechargeTest.account;
import static com.prisalin.clddst.function.wallet.RechargeTest.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.accountcenter.activity.YDPAccountBalanceActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPAccountSettingActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPBalanceWithdrawDepositActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPIDepositActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPIDepositRechargeActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPRechargeActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPWithDrawSuccessActivity;
import com.prisalin.clddst.function.accountcenter.activity.YDPWithdrawDepositActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeSuccessActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountCentreTest extends JobTest {

    /**
     * The paid flags are set on the SDK classes rather than on an instance. They would carry into
     * the next test if a test set one and then failed before the end, so they are reset after
     * every test.
     */
    @After
    public void payStandInsAnswerUnpaidAgain() {
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    /**
     * Goes from the order list shown after login to the deposit screen, and fails at once if
     * settling brings up any other screen.
     */
    private static Activity deposit(String phone, String password) {
        Activity orderList = AppStart.logIn(phone, password);
        ActivityNavigator.goToIDepositActivity(orderList);
        Activity deposit = AppStart.settle(orderList);
        assertEquals(YDPIDepositActivity.class, deposit.getClass());
        return deposit;
    }

    /**
     * Same path as deposit, but to the balance screen.
     */
    private static Activity balance(String phone, String password) {
        Activity orderList = AppStart.logIn(phone, password);
        ActivityNavigator.goToAccountBalanceActivity(orderList);
        Activity balance = AppStart.settle(orderList);
        assertEquals(YDPAccountBalanceActivity.class, balance.getClass());
        return balance;
    }

    /** The popup window shown last: none before the first. */
    private static PopupWindow popupWindow() {
        // Tests take this before and after a tap; the same object means the tap opened no new
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The SMS popup: asks for the code, types the one the server sent (or another), and confirms. */
    private static Activity confirmWithCode(Activity screen, String phone, boolean right) {
        // The code is requested first, and settling lets that request finish. That way
        // smsCode(phone) reads the code the server has just issued, and wrongCode supplies one
        // that differs from it.
        View sms = popup();
        sms.findViewById(R.id.vcv_get_verify_code).performClick();
        AppStart.settle(screen);
        ((EditText) sms.findViewById(R.id.et_input_sms)).setText(right ? AppStart.server.getState().smsCode(phone) : wrongCode(phone));
        sms.findViewById(R.id.tv_ok).performClick();
        // Gives the activity in front after the confirm settles: the success screen for a right
        // code, and otherwise the screen passed in.
        return AppStart.settle(screen);
    }

    @Test
    public void theDepositIsRechargedThroughWeChatOnlyWhenItPays() {
        Activity deposit = deposit("13860000007", "wal007");
        assertEquals("100.0", text(deposit, R.id.current_deposit));
        assertEquals("平台要求押金为300.0元", text(deposit, R.id.tv_disposit));
        Activity recharge = tap(deposit, R.id.ll_deposit_prepaid);
        assertEquals(YDPIDepositRechargeActivity.class, recharge.getClass());
        // Due is the required 300.0 less the current 100.0.
        assertEquals("200.0", text(recharge, R.id.tv_deposit_due));

        // Unpaid, the WeChat tap lands on the wallet package's YDPRechargeActivity. That is a
        // different class from the account-centre one imported above, hence the full name.
        Activity unpaid = tap(recharge, R.id.tv_WeChat_recharge);
        assertEquals(com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity.class, unpaid.getClass());

        // The same tap with the paid flag set reaches the success screen instead.
        WXAPIFactory.setPaidForTest(true);
        Activity paid = tap(recharge, R.id.tv_WeChat_recharge);
        assertEquals(YDPRechargeSuccessActivity.class, paid.getClass());
    }

    @Test
    public void theBalanceIsRechargedThroughAlipayFromTwoCentsToFiveYuanOnlyWhenItPays() {
        Activity balance = balance("13860000003", "wal003");
        assertEquals("20.00", text(balance, R.id.tv_current_balance));
        assertEquals("可提现金额20.00元", text(balance, R.id.tv_allow_withdrawal));
        Activity recharge = tap(balance, R.id.ll_account_recharge);
        assertEquals(YDPRechargeActivity.class, recharge.getClass());
        tap(recharge, R.id.ll_balance_recharge);
        type(recharge, R.id.et_recharge_balance, "6");
        // 6 is above the 0.02 to 5 range, so the tap leaves this screen in front and the toast
        // gives the range.
        assertSame(recharge, tap(recharge, R.id.tv_next));
        assertEquals("充值金额范围是0.02-5", ShadowToast.getTextOfLatestToast());

        type(recharge, R.id.et_recharge_balance, "2");
        // 2 is in range but unpaid: the tap still returns this screen, which is now finishing.
        assertSame(recharge, tap(recharge, R.id.tv_next));
        assertTrue(recharge.isFinishing());

        // Reopened from the balance screen, because the previous recharge screen is closing.
        Activity again = AppStart.settle(tap(balance, R.id.ll_account_recharge));
        tap(again, R.id.ll_balance_recharge);
        type(again, R.id.et_recharge_balance, "2");
        PayTask.setPaidForTest(true);
        Activity success = tap(again, R.id.tv_next);
        assertEquals(YDPRechargeSuccessActivity.class, success.getClass());
        // The amount is shown as typed, so 2 becomes "2元" with no decimals.
        assertEquals("2元", text(success, R.id.tv_recharge_balance));
    }

    @Test
    public void theBalanceIsWithdrawnToTheTeamLeaderWithTheSmsCode() {
        Activity balance = balance("13860000007", "wal007");
        Activity withdraw = tap(balance, R.id.ll_withdraw_deposit);
        assertEquals(YDPBalanceWithdrawDepositActivity.class, withdraw.getClass());
        assertEquals("团长支付宝帐号\nty-leader@alipay.test", text(withdraw, R.id.tv_alipay_account_yes));
        // The field starts filled with the whole available 50.00.
        assertEquals("50.00元", text(withdraw, R.id.et_current_withdraw));
        PopupWindow before = popupWindow();
        type(withdraw, R.id.et_current_withdraw, "60");
        tap(withdraw, R.id.tv_confirm_withdrawal);
        // 60 is more than the 50.00 available, so no SMS popup opens.
        assertSame(before, popupWindow());

        type(withdraw, R.id.et_current_withdraw, "20");
        tap(withdraw, R.id.tv_confirm_withdrawal);
        // 20 is within the balance and opens the SMS popup.
        assertNotSame(before, popupWindow());
        confirmWithCode(withdraw, "13860000007", false);
        // A wrong code keeps the popup open with the error text.
        assertEquals("验证码错误或已过期", text(popup(), R.id.tv_sms));
        Activity success = confirmWithCode(withdraw, "13860000007", true);
        assertEquals(YDPWithDrawSuccessActivity.class, success.getClass());
        // The server record drops from 50 to 30 after withdrawing 20.
        assertEquals(30.0, account("138607").availableAmount, 0.001);
    }

    @Test
    public void theBalanceShownOnTheWithdrawScreenIsWithdrawnAsItStands() {
        Activity withdraw = tap(balance("13860000005", "wal005"), R.id.ll_withdraw_deposit);
        assertEquals("60.00元", text(withdraw, R.id.et_current_withdraw));
        PopupWindow before = popupWindow();
        // The prefilled "60.00元", unit included, is confirmed untouched and accepted as the
        // amount.
        tap(withdraw, R.id.tv_confirm_withdrawal);
        assertNotSame(before, popupWindow());
        Activity success = confirmWithCode(withdraw, "13860000005", true);
        assertEquals("60.00元", text(success, R.id.tv_recharge_balance));
        assertEquals(0.0, account("138605").availableAmount, 0.001);
    }

    @Test
    public void theWholeDepositIsWithdrawnToTheTeamLeaderWithTheSmsCode() {
        Activity deposit = deposit("13860000007", "wal007");
        Activity withdraw = tap(deposit, R.id.ll_withdraw_deposit);
        assertEquals(YDPWithdrawDepositActivity.class, withdraw.getClass());
        assertEquals("ty-leader@alipay.test", text(withdraw, R.id.tv_alipay_account_yes));
        tap(withdraw, R.id.ll_deposit_withdraw);
        // Choosing the deposit row fills in the whole deposit, 100.00.
        assertEquals("100.00", text(withdraw, R.id.et_current_withdraw_deposit));
        tap(withdraw, R.id.tv_confirm_withdrawal);
        Activity success = confirmWithCode(withdraw, "13860000007", true);
        assertEquals(YDPWithDrawSuccessActivity.class, success.getClass());
        // After a full withdrawal the server's deposit amount is 0.
        assertEquals(0.0, account("138607").depositAmount, 0.001);
    }

    @Test
    public void withoutATeamLeaderAccountThereIsNothingToWithdrawTo() {
        Activity deposit = deposit("13860000008", "wal008");
        // Without a leader account the tap opens nothing and only shows a toast.
        assertSame(deposit, tap(deposit, R.id.ll_withdraw_deposit));
        assertEquals("团长未设置提现支付宝账号", ShadowToast.getTextOfLatestToast());
        // Launched with no extras; the settings screen shows the no-account view in place of the
        // Alipay row.
        Activity setting = AppStart.launch(YDPAccountSettingActivity.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_no_account).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.ll_account_alipay).getVisibility());
    }
}
