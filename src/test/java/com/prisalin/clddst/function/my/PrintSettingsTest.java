/*
 * Drives the print-settings screens of a logged-in courier end to end: the VIP customer account,
 * the terminal salesman account bound with an SMS code, the CaiNiao authorisation, and the
 * employee check that binds a terminal. The private helpers chain taps from the order list's
 * drawer into these screens. The tests then assert on both the screen and the stub server's state.
 * Each Courier is fetched from that state before acting and read after each step, so the
 * assertions rely on the server updating that same object in place. The last test calls the dialog
 * builder's focus listener directly and checks that the soft keyboard stays visible.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.DeliveryTab;
import com.prisalin.clddst.function.home.activity.YDPIdentifyEmployeelActivity;
import com.prisalin.clddst.function.my.activity.YDPCaiNiaoSettingsActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintCaiNiaoActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintOrderTerminalSettingsActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintOrderVipSettingsActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintTerminalActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintVipSettingActivity;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrintSettingsTest extends JobTest {

    /** 设置 of a waybill courier, from the order list's drawer. */
    private static Activity settings(String phone) {
        // Every courier in this class logs in with the same password, so only the phone picks the
        // account and its server-side data.
        return tap(AppStart.logIn(phone, "wb1383"), R.id.tv_setting);
    }

    /** 设置 -> 打印设置 (快递电子面单设置). */
    private static Activity printSettings(String phone) {
        // Opens the screen where the courier chooses which kind of print account to set, with one
        // row per account kind.
        return tap(settings(phone), R.id.tv_print_set);
    }

    /** Confirms the 删除 at the top right. */
    private static void delete(Activity screen) {
        // The click opens a confirmation dialog, and the positive button confirms it. The settle
        // step lets the delete request finish before callers check whether the screen is
        // finishing.
        screen.findViewById(R.id.right).performClick();
        tapInDialog(R.id.btn_positive);
        AppStart.settle(screen);
    }

    /** Saves an account's screen with the default switch on; it closes. */
    private static void saveAsDefault(Activity screen) {
        ((Switch) screen.findViewById(R.id.iv_switch_button)).setChecked(true);
        // Tapping save submits the form. The assert then requires a successful save to close the
        // form screen.
        tap(screen, R.id.btn_save);
        assertTrue(screen.isFinishing());
    }

    /** Opens the account's row again (now its settings screen) and deletes it; the screen closes. */
    private static Activity deleteAgain(Activity settings, int row) {
        // After a successful save, the same row opens a settings screen for the saved account
        // rather than the entry form. Callers check which screen class they got back.
        Activity account = tap(tap(settings, R.id.tv_print_set), row);
        delete(account);
        assertTrue(account.isFinishing());
        return account;
    }

    /** The word an account's row shows beside its picture. */
    private static String word(Activity select, int row) {
        // Child 0 of the row is taken to be the picture, so the label is read from child 1. The
        // method fails with a cast error if the row's layout changes order.
        return ((TextView) ((ViewGroup) select.findViewById(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void aVipCustomerAccountIsSetAsTheDefaultAndDeleted() {
        Courier courier = AppStart.server.getState().courier("13830000004");
        Activity settings = settings("13830000004");
        Activity select = tap(settings, R.id.tv_print_set);
        assertEquals("VIP客户账号", word(select, R.id.ll_vip));
        assertEquals("终端排班账号", word(select, R.id.ll_terminal));
        Activity vip = tap(select, R.id.ll_vip);
        assertEquals(YDPPrintVipSettingActivity.class, vip.getClass());
        type(vip, R.id.et_id, "VIP10");
        // The screen is clicked directly instead of through tap, because the format check keeps
        // the form open and its toast can be read at once.
        vip.findViewById(R.id.btn_save).performClick();
        assertEquals("账号密码格式不正确", ShadowToast.getTextOfLatestToast());
        // A well-formed ID with a wrong password passes the format check. The server then rejects
        // it, which gives the second toast.
        type(vip, R.id.et_id, "VIP100004");
        type(vip, R.id.et_pwd, "wrong");
        tap(vip, R.id.btn_save);
        assertEquals("VIP客户账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(vip, R.id.et_pwd, "vip004");
        saveAsDefault(vip);
        // Saving as default writes the VIP ID to the courier and sets printType to 1. Deleting it
        // later clears the ID and sets printType back to 0.
        assertEquals("VIP100004", courier.expressPartnerid);
        assertEquals(1, courier.printType);

        Activity account = deleteAgain(settings, R.id.ll_vip);
        assertEquals(YDPPrintOrderVipSettingsActivity.class, account.getClass());
        // The account's settings screen shows the saved VIP ID, which confirms the row now opens
        // the stored account.
        assertEquals("VIP100004", text(account, R.id.tv_net_no));
        assertNull(courier.expressPartnerid);
        assertEquals(0, courier.printType);
    }

    @Test
    public void aTerminalSalesmanAccountIsBoundWithItsSmsCodeAndUnbound() {
        Courier courier = AppStart.server.getState().courier("13830000004");
        Activity settings = settings("13830000004");
        Activity terminal = tap(tap(settings, R.id.tv_print_set), R.id.ll_terminal);
        assertEquals(YDPPrintTerminalActivity.class, terminal.getClass());
        type(terminal, R.id.et_net_no, "201234");
        type(terminal, R.id.et_ywy_no, "0004");
        // Settling after both numbers are typed lets the salesman lookup finish, and the lookup
        // fills in the salesman's own phone number.
        AppStart.settle(terminal);
        assertEquals("13830000094", text(terminal, R.id.et_phone));
        tap(terminal, R.id.vcv_get_verify_code);
        type(terminal, R.id.et_msg_verify_code, "x");
        tap(terminal, R.id.btn_save);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The valid code is read from the stub server for the salesman's phone shown above, not
        // for the courier's login phone.
        type(terminal, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13830000094"));
        saveAsDefault(terminal);
        // A bound terminal account sets branchCode and gives printType 2. Unbinding it clears
        // both.
        assertEquals("201234", courier.branchCode);
        assertEquals(2, courier.printType);

        assertEquals(YDPPrintOrderTerminalSettingsActivity.class, deleteAgain(settings, R.id.ll_terminal).getClass());
        assertNull(courier.branchCode);
        assertEquals(0, courier.printType);
    }

    /** Cancelling the delete of the bound terminal account, then switching its default off, keeps its screen open. */
    @Test
    public void aCancelledTerminalDeleteLeavesTheSwitchToChangeOnlyTheDefault() {
        Courier courier = AppStart.server.getState().courier("13830000002");
        Activity account = tap(printSettings("13830000002"), R.id.ll_terminal);
        assertEquals(YDPPrintOrderTerminalSettingsActivity.class, account.getClass());
        // The delete is cancelled with the negative button. Switching the default off afterwards
        // only resets printType to 0, and the screen stays open, unlike a confirmed delete.
        account.findViewById(R.id.right).performClick();
        tapInDialog(R.id.btn_negative);
        ((Switch) account.findViewById(R.id.iv_switch_button)).setChecked(false);
        AppStart.settle(account);
        assertEquals(0, courier.printType);
        assertFalse(account.isFinishing());
    }

    @Test
    public void theTerminalSalesmansPhoneShowsWhenTheSalesmanNumberIsTypedFirst() {
        // Mirror of the binding test with the two numbers typed in the opposite order. The phone
        // lookup must not depend on which field is filled last.
        Activity terminal = tap(tap(settings("13830000004"), R.id.tv_print_set), R.id.ll_terminal);
        type(terminal, R.id.et_ywy_no, "0004");
        type(terminal, R.id.et_net_no, "201234");
        AppStart.settle(terminal);
        assertEquals("13830000094", text(terminal, R.id.et_phone));
    }

    @Test
    public void anUnauthorisedCourierGetsTheCaiNiaoAuthorisationPage() {
        Activity page = tap(printSettings("13830000004"), R.id.ll_cainiao);
        assertEquals(YDPPrintCaiNiaoActivity.class, page.getClass());
        // An unauthorised courier gets a web page whose loaded URL carries an ID built for this
        // courier.
        assertEquals("https://cainiao.example/authorize?kappId=138304", shadowOf(((YDPPrintCaiNiaoActivity) page).webView).getLastLoadedUrl());
    }

    @Test
    public void anAuthorisedCaiNiaoAccountTakesAnotherDefaultBranchAndIsDeleted() {
        Courier courier = AppStart.server.getState().courier("13830000003");
        Activity account = tap(printSettings("13830000003"), R.id.ll_cainiao);
        assertEquals(YDPCaiNiaoSettingsActivity.class, account.getClass());
        // Before any change, the stored mail_id holds the branch already chosen as default for
        // this courier.
        assertEquals("M0001", AppDataManager.getPublicSP().getString("mail_id", ""));
        RecyclerView branches = (RecyclerView) account.findViewById(R.id.lv_item);
        // Row index 1 is the second branch in the list. Clicking its check mark makes it the
        // default, which changes mail_id and sets printType to 3.
        DeliveryTab.at(branches, 1).findViewById(R.id.ll_check_status).performClick();
        AppStart.settle(account);
        assertEquals("M0002", AppDataManager.getPublicSP().getString("mail_id", ""));
        assertEquals(3, courier.printType);

        delete(account);
        assertTrue(account.isFinishing());
        assertEquals(0, courier.printType);
        // Deleting the CaiNiao account resets printType and marks the first CaiNiao entry in the
        // server's print accounts as not authorised.
        assertEquals("false", AppStart.server.getState().printAccounts.getAsJsonArray("cainiao").get(0).getAsJsonObject().get("authorized").getAsString());
    }

    @Test
    public void theEmployeeCheckBindsTheTerminalAndThenShowsIt() {
        Activity my = tap(AppStart.logIn("13830000005", "wb1383"), R.id.iv_head);
        Activity check = tap(my, R.id.ll_idientify_employee);
        assertEquals(YDPIdentifyEmployeelActivity.class, check.getClass());
        type(check, R.id.et_net_no, "201234");
        type(check, R.id.et_ywy_no, "0001");
        AppStart.settle(check);
        tap(check, R.id.vcv_get_verify_code);
        type(check, R.id.et_msg_verify_code, AppStart.server.getState().smsCode("13830000091"));
        // A correct SMS code for the salesman's phone closes the check screen and stores the
        // salesman number on the courier's server record.
        tap(check, R.id.btn_save);
        assertTrue(check.isFinishing());
        assertEquals("0001", AppStart.server.getState().courier("13830000005").salesmanCode);

        // Once bound, the same entry opens the terminal account's settings screen, and its default
        // switch is already on.
        Activity terminal = tap(my, R.id.ll_idientify_employee);
        assertEquals(YDPPrintOrderTerminalSettingsActivity.class, terminal.getClass());
        assertTrue(((Switch) terminal.findViewById(R.id.iv_switch_button)).isChecked());
    }

    @Test
    public void theEmployeeChecksPhoneShowsWhenTheSalesmanNumberIsTypedFirst() {
        Activity check = tap(tap(AppStart.logIn("13830000005", "wb1383"), R.id.iv_head), R.id.ll_idientify_employee);
        type(check, R.id.et_ywy_no, "0001");
        type(check, R.id.et_net_no, "201234");
        AppStart.settle(check);
        assertEquals("13830000091", text(check, R.id.et_phone));
    }

    /** A field set into a shown dialog keeps the keyboard up as it gains focus, loses it and gains it again. */
    @Test
    public void aDialogsFieldKeepsTheKeyboardUpAsItsFocusChanges() {
        Activity settings = settings("13830000004");
        // The dialog is shown before the field is set into it. The test relies on setView
        // installing a focus listener on the field, and it reads that listener back below.
        MaterialDialogBuilder dialog = new MaterialDialogBuilder(settings);
        dialog.show();
        EditText field = new EditText(settings);
        dialog.setView(field);
        InputMethodManager imm = (InputMethodManager) settings.getSystemService(Context.INPUT_METHOD_SERVICE);
        View.OnFocusChangeListener focus = field.getOnFocusChangeListener();
        // The listener is called directly rather than through a real focus request, so each gain
        // or loss of focus is simulated exactly once.
        focus.onFocusChange(field, true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Losing focus must not hide the keyboard. The final gain checks that it is still reported
        // visible after the round trip.
        focus.onFocusChange(field, false);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        focus.onFocusChange(field, true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
