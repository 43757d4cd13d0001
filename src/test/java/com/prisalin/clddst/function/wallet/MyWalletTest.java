/*
 * Drives the courier wallet screens through the UI, using the JobTest helpers (tap, text, drag,
 * dialog) and AppStart's logIn, settle and resume, and checks what each screen shows against the
 * couriers' seeded figures. The static wallet helper logs in and opens the wallet, and
 * RechargeTest and WithdrawTest start from it too. The record tests share two helpers: tapDay
 * picks a day on the horizontal strip, whose last item is today, and pullUp loads a record list's
 * next page. Each test logs in afresh with a courier's phone and password, so its assertions
 * depend on that courier's seeded data.
 */
package com.prisalin.clddst.function.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.Calendar.RecordCalendarListActivity;
import com.prisalin.clddst.function.home.fragment.YDPSameOrderFragment;
import com.prisalin.clddst.function.wallet.activity.YDPCompensationActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRecordCalendarListActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRecordIdientfyMoneyListActivity;
import com.prisalin.clddst.function.wallet.adapter.YDPMyAdapter;

import org.junit.Test;

public class MyWalletTest extends JobTest {

    /** Logs in and opens the wallet from the drawer's 账户中心. */
    public static Activity wallet(String phone, String password) {
        // tap returns the screen the app shows after the tap, so checking its class here makes a
        // caller fail at the entry step rather than later on a view that is missing.
        Activity wallet = tap(AppStart.logIn(phone, password), R.id.tv_account_center);
        assertEquals(YDPMyWalletActivity.class, wallet.getClass());
        return wallet;
    }

    @Test
    public void theWalletShowsTodaysIncomeAndExpenseBalanceRewardAndDeposit() {
        Activity wallet = wallet("13860000001", "wal001");
        AppStart.print(wallet);
        assertEquals("96.0", text(wallet, R.id.tv_yesterday_in));
        assertEquals("5.0", text(wallet, R.id.tv_yesterday_out));
        assertEquals("320.5", text(wallet, R.id.tv_account_money));
        assertEquals("58.0", text(wallet, R.id.tv_promotive_money));
        assertEquals("300.0", text(wallet, R.id.tv_deposit));
    }

    @Test
    public void aDepositShortOfTheRequiredShowsTheGrabHintThatOpensTheWallet() {
        // Back on the list (its resume checks again): the first check may answer before the list's pages listen.
        Activity orderList = AppStart.resume(AppStart.logIn("13860000002", "wal002"));
        // The hint is read through a static field of the order list's fragment, so it has to be
        // read after the resume above has run the check again.
        TextView hint = YDPSameOrderFragment.waitCheckHintView;
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("押金不足，请先充值押金", hint.getText().toString());
        hint.performClick();
        // Clicking the hint starts the wallet; settle runs the pending start and returns the
        // screen then on top.
        assertEquals(YDPMyWalletActivity.class, AppStart.settle(orderList).getClass());
    }

    @Test
    public void compensationShowsTheClaimsAndTheAmountsUnderAudit() {
        Activity wallet = wallet("13860000001", "wal001");
        Activity compensation = tap(wallet, R.id.tv_compensation_money);
        assertEquals(YDPCompensationActivity.class, compensation.getClass());
        // Unlike the wallet, the compensation screen formats its amounts with two decimals.
        assertEquals("2.00", text(compensation, R.id.tv_money));
        assertEquals("45.00", text(compensation, R.id.tv_deliery_money));
        assertEquals("30.00", text(compensation, R.id.tv_withdraw_money));
    }

    private static RecyclerView list(Activity screen, int id) {
        // The cast is unchecked, so the id must name a RecyclerView on that screen or this throws
        // ClassCastException.
        return (RecyclerView) screen.findViewById(id);
    }

    /** Taps a day of the strip, counted back from today (0). */
    private static Activity tapDay(Activity screen, int daysAgo) {
        RecyclerView days = list(screen, R.id.listview);
        // With today last, the position counts back from the end: with 7 items, daysAgo 1 gives 7
        // - 1 - 1 = 5. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, so the day must be on screen.
        days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 1 - daysAgo).itemView.performClick();
        return AppStart.settle(screen);
    }

    /** Scrolls the list to its end and pulls it up past the trigger, as a finger does for the next page. */
    private static void pullUp(Activity screen) {
        RecyclerView rows = list(screen, R.id.recyclerview);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Settling between the scroll and the drag lets the list reach its end before the pull
        // starts; the second settle lets the new page arrive before the caller counts rows.
        AppStart.settle(screen);
        drag(screen.findViewById(R.id.refreshLayout), 400, 100);
        AppStart.settle(screen);
    }

    @Test
    public void theRecordsOfADayComeTenAPageAndFilterByType() {
        Activity wallet = wallet("13860000001", "wal001");
        Activity records = tap(wallet, R.id.tv_in_out_record);
        assertEquals(YDPRecordCalendarListActivity.class, records.getClass());
        // The first page holds 10 rows, and reaching 13 after pullUp means the next request
        // appended 3 rows rather than replacing the first 10.
        assertEquals(10, list(records, R.id.recyclerview).getAdapter().getItemCount());
        pullUp(records);
        assertEquals(13, list(records, R.id.recyclerview).getAdapter().getItemCount());

        // Yesterday holds 2 records; child 0 is the first row shown.
        tapDay(records, 1);
        RecyclerView rows = list(records, R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("充值提现", text(rows.getChildAt(0), R.id.tv_type));
        assertEquals("-50.0", text(rows.getChildAt(0), R.id.tv_money));

        // The title bar's right button opens the trade-type filter dialog.
        records.findViewById(R.id.right).performClick();
        RecyclerView types = (RecyclerView) dialog().findViewById(R.id.rlv_types);
        // Settles before looking up a row, because a RecyclerView has no view holder for a
        // position it has not yet laid out.
        AppStart.settle(records);
        // After confirming, yesterday's list reloads with only the chosen type, which leaves the
        // single recharge row.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        tapInDialog(R.id.tv_confirm);
        AppStart.settle(records);
        // rows is the same view found before the filter, and getAdapter is asked again, so this
        // holds whether the data or the whole adapter was replaced.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("账户充值", text(rows.getChildAt(0), R.id.tv_type));
    }

    @Test
    public void theRewardRecordsShowTheRewardsAndWithdrawalsOfADay() {
        Activity wallet = wallet("13860000001", "wal001");
        Activity rewards = tap(wallet, R.id.tv_promotive_money_record);
        assertEquals(YDPRecordIdientfyMoneyListActivity.class, rewards.getClass());
        RecyclerView rows = list(rewards, R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("奖励金提现", text(rows.getChildAt(0), R.id.tv_type));
        assertEquals("-5.0", text(rows.getChildAt(0), R.id.tv_money));

        tapDay(rewards, 1);
        // rows is read again through getAdapter after the day changes; yesterday holds a single
        // reward of +20.0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("+20.0", text(rows.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void theFilterOfTheCalendarRecordsWaitsForTheTradeTypes() {
        Activity orderList = AppStart.logIn("13860000001", "wal001");
        // Opens this calendar records screen straight from the order list with an Intent, not
        // through the wallet.
        orderList.startActivity(new Intent(orderList, RecordCalendarListActivity.class));
        Activity records = AppStart.settle(orderList);
        assertEquals(RecordCalendarListActivity.class, records.getClass());
        // The test expects the records screen to stay on top after the filter tap.
        assertEquals(records, tap(records, R.id.right));
    }

    @Test
    public void anEarlierDayOfTheCalendarRecordsTakesTodaysHighlight() {
        Activity orderList = AppStart.logIn("13860000001", "wal001");
        orderList.startActivity(new Intent(orderList, RecordCalendarListActivity.class));
        // tapDay returns the settled screen, and its day strip's adapter is cast to YDPMyAdapter
        // to reach getItem.
        YDPMyAdapter days = (YDPMyAdapter) list(tapDay(AppStart.settle(orderList), 1), R.id.listview).getAdapter();
        // The last item is today and the one before it is yesterday; selecting yesterday must
        // clear today's highlight.
        assertFalse(days.getItem(days.getItemCount() - 1).isSelected());
        assertTrue(days.getItem(days.getItemCount() - 2).isSelected());
    }
}
