/*
 * Robolectric tests that walk one fixture courier's same-city orders through their steps:
 * arriving, picking up, delivering, cancelling and reporting an exception. They tap list rows,
 * detail buttons and dialogs, then check both the list rows and the stub server's stored order
 * fields through orderState. openTab logs in and selects the pick-up or deliver tab, tapNextStep
 * taps a row's step button and settles, and chooseReason picks a reason in the open dialog's list.
 * Every step is settled before the next assertion, so server replies have been applied.
 */
package com.prisalin.clddst.function.home.activity;

import static com.prisalin.clddst.function.home.OrderScreens.backOnceFinished;
import static com.prisalin.clddst.function.home.OrderScreens.count;
import static com.prisalin.clddst.function.home.OrderScreens.orderIds;
import static com.prisalin.clddst.function.home.OrderScreens.orderState;
import static com.prisalin.clddst.function.home.OrderScreens.row;
import static com.prisalin.clddst.function.home.OrderScreens.rows;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityPage;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.activity.YDPCancelOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderStepsTest extends JobTest {

    /** Logs the courier in and opens a tab of the same-city orders (1 to pick up, 2 to deliver). */
    private static Activity openTab(int page) {
        Activity orderList = AppStart.logIn("13810000001", "ord123");
        // Any page other than 1 selects the deliver tab, so openTab(0) would also open the orders
        // to deliver.
        sameCityTab().findViewById(page == 1 ? R.id.tv_not_receiver_order : R.id.tv_not_arrive).performClick();
        return AppStart.settle(orderList);
    }

    /** Taps the row's button for the order's next step (上门, 取件, 送达) and lets the reply come. */
    private static void tapNextStep(Activity orderList, View page, String orderId) {
        // The same row button drives each step; its label (tv_receiver_click) shows which step the
        // next tap takes.
        row(page, orderId).findViewById(R.id.ll_receiver_click).performClick();
        AppStart.settle(orderList);
    }

    private static void chooseReason(int position) {
        ListView reasons = (ListView) dialog().findViewById(R.id.lv_reason);
        // performItemClick needs a row view, which is built from the adapter for that position;
        // the position also serves as the item id.
        reasons.performItemClick(reasons.getAdapter().getView(position, null, reasons), position, position);
    }

    @Test
    public void theCourierArrivesAtTheShopThenPicksTheOrderUp() {
        Activity orderList = openTab(1);
        View toPickUp = sameCityPage(1);
        // The deliver tab count is taken before the pick-up, so the final assert can expect it to
        // be one higher.
        int toDeliver = count(sameCityTab(), R.id.tv_not_arrive);
        assertEquals("上门", text(row(toPickUp, "SC13810101"), R.id.tv_receiver_click));
        tapNextStep(orderList, toPickUp, "SC13810101");
        // The first tap records arrival (deliveryStatus 1) and relabels the same row for pick-up,
        // while the row stays in the list.
        assertEquals("1", orderState("SC13810101", "deliveryStatus"));
        assertEquals("取件", text(row(toPickUp, "SC13810101"), R.id.tv_receiver_click));

        int before = rows(toPickUp);
        tapNextStep(orderList, toPickUp, "SC13810101");
        assertEquals("取件成功", ShadowToast.getTextOfLatestToast());
        // The pick-up tap removes the row from the pick-up list, and the server moves the order to
        // state 2.
        assertEquals(before - 1, rows(toPickUp));
        assertEquals("2", orderState("SC13810101", "state"));
        assertEquals(toDeliver + 1, count(sameCityTab(), R.id.tv_not_arrive));
    }

    @Test
    public void aShopFartherThanHalfAKilometreAsksBeforeArriving() {
        Activity orderList = openTab(1);
        // For this order the shop is farther than half a kilometre, so the tap only opens a dialog
        // and deliveryStatus stays 0 until 我已到店 is tapped and settled.
        tapNextStep(orderList, sameCityPage(1), "SC13810102");
        assertEquals("0", orderState("SC13810102", "deliveryStatus"));
        tapInDialog("我已到店");
        AppStart.settle(orderList);
        assertEquals("1", orderState("SC13810102", "deliveryStatus"));
    }

    @Test
    public void aCancelWithAReasonEndsOnTheCancelScreenAndDropsTheRow() {
        Activity orderList = openTab(1);
        View toPickUp = sameCityPage(1);
        int before = rows(toPickUp);
        row(toPickUp, "SC13810103").performClick();
        Activity detail = AppStart.settle(orderList);
        assertEquals(YDPWaitReceiverOrderDetailActivity.class, detail.getClass());
        assertEquals("待取件", text(detail, R.id.tv_state));
        assertEquals("SC13810103", text(detail, R.id.tv_order_no));

        // On this detail screen tv_rob starts the cancel. chooseReason(1) picks the second reason,
        // which the server then stores as cancelType.
        detail.findViewById(R.id.tv_rob).performClick();
        chooseReason(1);
        tapInDialog(R.id.iv_confirm);
        Activity cancelled = AppStart.settle(detail);
        assertEquals(YDPCancelOrderActivity.class, cancelled.getClass());
        assertEquals("4", orderState("SC13810103", "state"));
        assertEquals("商家已关门", orderState("SC13810103", "cancelType"));

        cancelled.findViewById(R.id.left).performClick();
        // Leaves the cancel screen and then the detail, each once it has finished, so the list is
        // checked only after it is back on top.
        backOnceFinished(cancelled, detail);
        backOnceFinished(detail, orderList);
        assertEquals(before - 1, rows(toPickUp));
        assertFalse(orderIds(toPickUp).contains("SC13810103"));
    }

    @Test
    public void theCourierDeliversAndTodaysCountGoesUp() {
        Activity orderList = openTab(2);
        View toDeliver = sameCityPage(2);
        int before = rows(toDeliver);
        // Today's count is read as text and parsed afterwards, so the label must hold a plain
        // integer or parseInt throws.
        String today = text(orderList, R.id.tv_order_count);
        tapNextStep(orderList, toDeliver, "SC13810201");
        assertEquals("送达成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, rows(toDeliver));
        assertEquals("3", orderState("SC13810201", "state"));
        assertEquals(String.valueOf(Integer.parseInt(today) + 1), text(orderList, R.id.tv_order_count));
    }

    @Test
    public void anExceptionWithReasonAndHandlingEndsTheOrder() {
        Activity orderList = openTab(2);
        View toDeliver = sameCityPage(2);
        int before = rows(toDeliver);
        row(toDeliver, "SC13810202").performClick();
        Activity detail = AppStart.settle(orderList);
        assertEquals(YDPWaitArriveOrderDetailActivity.class, detail.getClass());
        assertEquals("SC13810202", text(detail, R.id.tv_order_no));

        detail.findViewById(R.id.tv_rob).performClick();
        // The second reason is chosen and confirmed, then 我已处理 marks the exception as handled,
        // which shows up as isExcepHandle "1".
        chooseReason(1);
        tapInDialog("确定");
        tapInDialog("我已处理");
        backOnceFinished(detail, orderList);
        assertEquals(before - 1, rows(toDeliver));
        // Reporting the exception ends the order with state 5, and its row leaves the deliver
        // list.
        assertEquals("5", orderState("SC13810202", "state"));
        assertEquals("收件地址错误", orderState("SC13810202", "abnormalType"));
        assertEquals("1", orderState("SC13810202", "isExcepHandle"));
    }
}
