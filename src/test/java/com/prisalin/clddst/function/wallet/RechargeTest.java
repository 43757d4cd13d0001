/*
 * Walks the wallet's recharge flows through the UI: signing the quick-pay agreement with an SMS
 * code, recharging the deposit or the balance, and refusing bad amounts or codes. Money movements
 * are checked both on screen and in the server state, where account looks up a courier's Account
 * by deliveryManId; WithdrawTest reuses it. The SMS code is read from the server state after the
 * app has asked for one, and wrongCode builds a code that cannot match it.
 */
package com.prisalin.clddst.function.wallet;

import static com.prisalin.clddst.function.wallet.MyWalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.wallet.activity.YDPConfirmPaymentActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeSignActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeSuccessActivity;
import com.prisalin.stubserver.Account;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends JobTest {

    public static Account account(String deliveryManId) {
        // A linear search over the accounts, which ends in an AssertionError carrying the id when
        // none matches, so a wrong id fails as a test failure and not as a NullPointerException
        // later.
        for (Account account : AppStart.server.getState().accounts) {
            if (account.deliveryManId.equals(deliveryManId)) {
                return account;
            }
        }
        throw new AssertionError(deliveryManId);
    }

    /** A code other than the one the server sent to the phone. */
    public static String wrongCode(String phone) {
        // Returns whichever of two codes differs from the one sent: "1111" when the server sent
        // "0000", and "0000" for any other code.
        return AppStart.server.getState().smsCode(phone).equals("0000") ? "1111" : "0000";
    }

    /** From the wallet's 充值 to the recharge screen. */
    static Activity rechargeScreen(String phone, String password) {
        Activity recharge = tap(wallet(phone, password), R.id.tv_recharge);
        assertEquals(YDPRechargeActivity.class, recharge.getClass());
        return recharge;
    }

    /** Asks for the code, types the one the server sent, and confirms: the screen the app then shows. */
    static Activity confirmWithCode(Activity confirm, String phone) {
        // The code is requested before it is read, so smsCode returns the code just sent to this
        // phone, and the toast confirms the send.
        tap(confirm, R.id.vcv_get_verify_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_msg, AppStart.server.getState().smsCode(phone));
        // On a right code the returned screen is the success screen; on a refusal it is the same
        // confirm screen.
        return tap(confirm, R.id.tv_feed_back);
    }

    @Test
    public void aCourierSignsTheQuickPayAgreementWithTheBanksCode() {
        Activity recharge = rechargeScreen("13860000002", "wal002");
        Activity sign = tap(recharge, R.id.tv_next);
        assertEquals(YDPRechargeSignActivity.class, sign.getClass());
        // The card field must be editable here, because the card is typed before the code is asked
        // for.
        assertTrue(sign.findViewById(R.id.tv_card_no).isEnabled());
        type(sign, R.id.tv_card_no, "6222020200112222");
        tap(sign, R.id.vcv_get_verify_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13860000002"));
        tap(sign, R.id.btn_save);
        // The outcome appears in a popup rather than a toast, and tapping its sure button finishes
        // the sign screen.
        assertEquals("开通成功", text(popup(), R.id.tv_status));
        popup().findViewById(R.id.tv_sure).performClick();
        assertTrue(sign.isFinishing());
        // On the server side, signFlag turns "1" and the typed number becomes the bound card.
        assertEquals("1", account("138602").signFlag);
        assertEquals("6222020200112222", account("138602").cardNo);

        // resume brings back the recharge screen after signing; with the agreement signed, next
        // now goes to payment confirmation, which shows the new card.
        Activity confirm = tap(AppStart.resume(recharge), R.id.tv_next);
        assertEquals(YDPConfirmPaymentActivity.class, confirm.getClass());
        assertEquals("6222020200112222", text(confirm, R.id.tv_card_no));
    }

    @Test
    public void aWrongCodeDoesNotSignAnEmptyCardIsAskedForAndAPaidDepositNeedsNoRecharge() {
        Activity recharge = rechargeScreen("13860000005", "wal005");
        tap(recharge, R.id.tv_next);
        // This courier's deposit already meets the requirement, so the deposit tab refuses with a
        // toast and stays on the screen.
        assertEquals("押金已符合要求，无需充值", ShadowToast.getTextOfLatestToast());
        // A balance recharge of 10 leads to the sign screen, because this courier has not signed.
        tap(recharge, R.id.ll_balance_recharge);
        type(recharge, R.id.et_recharge_balance, "10");
        Activity sign = tap(recharge, R.id.tv_next);
        assertEquals(YDPRechargeSignActivity.class, sign.getClass());
        tap(sign, R.id.vcv_get_verify_code);
        // Asking for a code with the card field empty is refused before anything is sent.
        assertEquals("银行卡不能为空", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.tv_card_no, "6222020200115555");
        tap(sign, R.id.vcv_get_verify_code);
        type(sign, R.id.et_msg_verify_code, wrongCode("13860000005"));
        tap(sign, R.id.btn_save);
        // A wrong code brings the failure popup and leaves signFlag at "0".
        assertEquals("开通失败", text(popup(), R.id.tv_status));
        assertEquals("0", account("138605").signFlag);
    }

    @Test
    public void theDepositIsRechargedByQuickPayWithTheSmsCode() {
        Activity recharge = rechargeScreen("13860000003", "wal003");
        // The deposit tab shows 200.0 to pay, and the confirm screen repeats that amount.
        assertEquals("200.0", text(recharge, R.id.tv_recharge_deposited));
        Activity confirm = tap(recharge, R.id.tv_next);
        assertEquals(YDPConfirmPaymentActivity.class, confirm.getClass());
        assertEquals("Android充值200.0元", text(confirm, R.id.tv_recharge_info));
        Activity success = confirmWithCode(confirm, "13860000003");
        assertEquals(YDPRechargeSuccessActivity.class, success.getClass());
        assertEquals("200.0元", text(success, R.id.tv_recharge_balance));
        assertEquals(300.0, account("138603").depositAmount, 0.001);
    }

    @Test
    public void theBalanceIsRechargedWithinOneToFiveThousand() {
        Activity recharge = rechargeScreen("13860000003", "wal003");
        tap(recharge, R.id.ll_balance_recharge);
        // Each bad amount keeps the same screen (assertSame) and shows its own toast: "" is
        // reported as empty, while 0.5 is below 1 and 5001 is above 5000.
        for (String amount : new String[] {"", "0.5", "5001"}) {
            type(recharge, R.id.et_recharge_balance, amount);
            assertSame(recharge, tap(recharge, R.id.tv_next));
            assertEquals(amount.isEmpty() ? "充值金额不能为空" : "充值金额范围1-5000元", ShadowToast.getTextOfLatestToast());
        }
        type(recharge, R.id.et_recharge_balance, "50");
        Activity confirm = tap(recharge, R.id.tv_next);
        // Read after the confirm screen opens but before paying, so the difference afterwards is
        // exactly the 50 recharged.
        double before = account("138603").availableAmount;
        Activity success = confirmWithCode(confirm, "13860000003");
        // A balance recharge shows "50元" with no decimals, while the deposit recharge above shows
        // "200.0元".
        assertEquals("50元", text(success, R.id.tv_recharge_balance));
        assertEquals(before + 50, account("138603").availableAmount, 0.001);
    }

    @Test
    public void aPaymentWithoutTheRightCodeMovesNoMoney() {
        Activity recharge = rechargeScreen("13860000004", "wal004");
        tap(recharge, R.id.ll_balance_recharge);
        type(recharge, R.id.et_recharge_balance, "10");
        Activity confirm = tap(recharge, R.id.tv_next);
        // Confirming before any code is typed is refused on the same screen.
        assertSame(confirm, tap(confirm, R.id.tv_feed_back));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(confirm, R.id.vcv_get_verify_code);
        type(confirm, R.id.et_msg, wrongCode("13860000004"));
        assertSame(confirm, tap(confirm, R.id.tv_feed_back));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // Neither refusal moved money: the balance stays at this courier's 500.0, the same figure
        // WithdrawTest's screen shows for this courier.
        assertEquals(500.0, account("138604").availableAmount, 0.001);
        assertFalse(confirm.isFinishing());
    }
}
