/*
 * Robolectric tests of grabbing same-city orders from the waiting tab (page 0): from a row, from
 * the detail screen, for an order another courier already holds, and for a courier at rest. grab
 * taps a row's 抢单 button, confirms if a dialog asks, and settles. Each test compares row and tab
 * counts taken before the grab, and then the server's stored state and deliveryManId.
 */
package com.prisalin.clddst.function.home.fragment;

import static com.prisalin.clddst.function.home.OrderScreens.count;
import static com.prisalin.clddst.function.home.OrderScreens.orderState;
import static com.prisalin.clddst.function.home.OrderScreens.row;
import static com.prisalin.clddst.function.home.OrderScreens.rows;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityPage;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityTab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.OrderScreens;
import com.prisalin.clddst.function.home.activity.YDPWaitRobOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GrabTest extends JobTest {

    /** Taps 抢单 on the order's row, confirms when asked, and lets the reply come. */
    private static void grab(Activity orderList, View row) {
        // The row view is passed in rather than looked up here, so a caller can hold a row whose
        // order has changed on the server.
        row.findViewById(R.id.tv_rob).performClick();
        confirmIfAsked("确认抢单");
        AppStart.settle(orderList);
    }

    @Test
    public void aGrabFromTheListMovesTheOrderToTheCourier() {
        Activity orderList = AppStart.logIn("13810000002", "ord123");
        View waiting = sameCityPage(0);
        int before = rows(waiting);
        // The pick-up tab count is read before the grab, so the grabbed order can be seen to move
        // to that tab.
        int toPickUp = count(sameCityTab(), R.id.tv_not_receiver_order);
        grab(orderList, row(waiting, "SC13820001"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, rows(waiting));
        assertEquals(toPickUp + 1, count(sameCityTab(), R.id.tv_not_receiver_order));
        assertEquals("1", orderState("SC13820001", "state"));
        assertEquals("138102", orderState("SC13820001", "deliveryManId"));
    }

    @Test
    public void anOrderAnotherCourierTookAnswersThatItIsTakenAndLeavesTheList() {
        Activity orderList = AppStart.logIn("13810000002", "ord123");
        View waiting = sameCityPage(0);
        int before = rows(waiting);
        // The row is looked up before takeBy hands the order to courier 100002 on the server, so
        // the tap hits a row the list still shows.
        View taken = row(waiting, "SC13820002");
        OrderScreens.takeBy("SC13820002", "100002");
        grab(orderList, taken);
        assertEquals("此单已被抢", ShadowToast.getTextOfLatestToast());
        // A refused grab still drops the row, while the order stays with the other courier.
        assertEquals(before - 1, rows(waiting));
        assertEquals("100002", orderState("SC13820002", "deliveryManId"));
    }

    @Test
    public void aGrabFromTheDetailScreenClosesItAndDropsTheRow() {
        Activity orderList = AppStart.logIn("13810000002", "ord123");
        View waiting = sameCityPage(0);
        int before = rows(waiting);
        row(waiting, "SC13820003").performClick();
        Activity detail = AppStart.settle(orderList);
        assertEquals(YDPWaitRobOrderDetailActivity.class, detail.getClass());
        assertEquals("SC13820003", text(detail, R.id.tv_order_no));
        assertEquals("文件", text(detail, R.id.tv_good_type));

        detail.findViewById(R.id.tv_rob).performClick();
        confirmIfAsked("确认抢单");
        // backOnceFinished continues from the detail to the list once the confirmed grab has
        // closed the detail.
        OrderScreens.backOnceFinished(detail, orderList);
        assertEquals(before - 1, rows(waiting));
        assertEquals("138102", orderState("SC13820003", "deliveryManId"));
    }

    @Test
    public void aRestingCourierSeesTheRestPanelAndCannotGrab() {
        Activity orderList = AppStart.logIn("13810000003", "ord123");
        View waiting = sameCityPage(0);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_sleep).getVisibility());
        // A resting courier sees the rest panel in place of the order list.
        assertEquals(View.GONE, OrderScreens.list(waiting).getVisibility());

        View workSwitch = orderList.findViewById(R.id.iv_switch_button);
        workSwitch.performClick();
        AppStart.settle(orderList);
        // In these asserts, workStatus 0 goes with the list showing and loading rows, and 1 goes
        // with the refusal toast.
        assertEquals(0, AppStart.server.getState().courier("13810000003").workStatus);
        // pull with false refreshes the list, which then shows a first page of 10 rows.
        OrderScreens.pull(waiting, false);
        AppStart.settle(orderList);
        assertEquals(10, rows(waiting));

        workSwitch.performClick();
        AppStart.settle(orderList);
        assertEquals(1, AppStart.server.getState().courier("13810000003").workStatus);
        // The row is still on screen from before the switch back, so tapping it tests the check
        // made when the grab is tapped.
        row(waiting, "SC13810001").findViewById(R.id.tv_rob).performClick();
        AppStart.settle(orderList);
        assertEquals("休息中，不能抢单", ShadowToast.getTextOfLatestToast());
        // The refused grab leaves the order's state at "0".
        assertEquals("0", orderState("SC13810001", "state"));
    }
}
