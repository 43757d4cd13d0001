/*
 * Covers the withdrawal bank card. A courier without a card binds one from the withdraw screen and
 * then withdraws to it, while a bound card is changed and unbound from the wallet. The two helpers
 * read the status text of the result popup and tap its buttons. The wallet, withdraw and account
 * helpers come from the neighbouring wallet tests, and account() reads the stub server's record
 * after each step.
 */
package com.prisalin.clddst.function.wallet;

import static com.prisalin.clddst.function.wallet.MyWalletTest.wallet;
import static com.prisalin.clddst.function.wallet.RechargeTest.account;
import static com.prisalin.clddst.function.wallet.WithdrawTest.withdraw;
import static com.prisalin.clddst.function.wallet.WithdrawTest.withdrawScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.wallet.activity.YDPBankActivity;
import com.prisalin.clddst.function.wallet.activity.YDPWithDrawSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BankCardTest extends JobTest {

    private static String popupStatus() {
        return text(popup(), R.id.tv_status);
    }

    private static void popupTap(int id) {
        popup().findViewById(id).performClick();
    }

    @Test
    public void aCardBoundFromTheWithdrawScreenIsTheOneItWithdrawsTo() {
        Activity screen = withdrawScreen("13860000005", "wal005");
        assertEquals("请设置提现银行卡", text(screen, R.id.tv_alipay_account_yes));
        // Without a bound card, the withdrawal is refused, and the same screen comes back with a
        // toast.
        assertSame(screen, withdraw(screen, "20"));
        assertEquals("未绑定银行卡", ShadowToast.getTextOfLatestToast());

        Activity bank = tap(screen, R.id.tv_alipay_account_yes);
        assertEquals(YDPBankActivity.class, bank.getClass());
        // Validation goes in this order: an empty card number, then an empty phone, then the card
        // number format. Each tap is corrected only enough to reach the next message.
        tap(bank, R.id.tv_save);
        assertEquals("银行卡不能为空", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.tv_card_no, "123");
        tap(bank, R.id.tv_save);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_phone, "13860000005");
        tap(bank, R.id.tv_save);
        assertEquals("银行卡号格式不正确", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.tv_card_no, "6222020200115555");
        tap(bank, R.id.tv_save);
        assertEquals("银行卡绑定成功", popupStatus());
        // A successful bind keeps the bank screen open until the popup's confirm button is tapped.
        assertFalse(bank.isFinishing());
        popupTap(R.id.tv_sure);
        AppStart.settle(bank);
        assertEquals("卡号：6222020200115555", text(screen, R.id.tv_alipay_account_yes));

        // The withdraw screen is resumed so it shows the new card. Withdrawing 20 then leaves 40.0
        // available on the server account.
        Activity success = withdraw(AppStart.resume(screen), "20");
        assertEquals(YDPWithDrawSuccessActivity.class, success.getClass());
        assertEquals(40.0, account("138605").availableAmount, 0.001);
    }

    @Test
    public void theBoundCardIsChangedAndThenUnbound() {
        Activity bank = tap(wallet("13860000001", "wal001"), R.id.tv_card);
        assertEquals(YDPBankActivity.class, bank.getClass());
        assertEquals("6222020200112233", text(bank, R.id.tv_card_no));
        tap(bank, R.id.tv_save);
        // Saving the card already bound is refused, and this toast text ends with a space.
        assertEquals("银行卡号没有更改，请更改后点击保存 ", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.tv_card_no, "6222020200119999");
        tap(bank, R.id.tv_save);
        assertEquals("银行卡绑定成功", popupStatus());
        popupTap(R.id.tv_sure);
        AppStart.settle(bank);
        assertEquals("6222020200119999", account("138601").cardNo);

        // Unbinding asks for confirmation in the popup first. A second popup reports success, and
        // confirming it closes the screen.
        tap(bank, R.id.right);
        assertEquals("请确认解绑", popupStatus());
        popupTap(R.id.tv_sure);
        AppStart.settle(bank);
        assertEquals("银行卡解除绑定成功", popupStatus());
        popupTap(R.id.tv_sure);
        assertTrue(bank.isFinishing());
        assertNull(account("138601").cardNo);
        // After unbinding, the account has no card number and its signFlag is "0".
        assertEquals("0", account("138601").signFlag);
    }

    @Test
    public void unbindingSendsTheBoundCardWhateverTheCardFieldHolds() {
        Activity bank = tap(wallet("13860000003", "wal003"), R.id.tv_card);
        assertEquals("6222020200113333", text(bank, R.id.tv_card_no));
        // The card field is edited before unbinding. The server record is still cleared, as the
        // test name states.
        type(bank, R.id.tv_card_no, "6222020200117777");
        tap(bank, R.id.right);
        assertEquals("请确认解绑", popupStatus());
        popupTap(R.id.tv_sure);
        AppStart.settle(bank);
        assertEquals("银行卡解除绑定成功", popupStatus());
        assertNull(account("138603").cardNo);
    }
}
