/*
 * Robolectric tests of the same-city order tabs. They check the counts on the tab titles and
 * paging by pull, where true loads the next page and false refreshes back to the first ten. They
 * also check that loading more after returning from a detail adds no order id twice. The second
 * test adds ten copies of an order to the stub server's shared order list before logging in and
 * removes them in finally, so other tests see the fixture unchanged.
 */
package com.prisalin.clddst.function.home.fragment;

import static com.prisalin.clddst.function.home.OrderScreens.orderId;
import static com.prisalin.clddst.function.home.OrderScreens.orderIds;
import static com.prisalin.clddst.function.home.OrderScreens.pull;
import static com.prisalin.clddst.function.home.OrderScreens.row;
import static com.prisalin.clddst.function.home.OrderScreens.rows;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityPage;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SameCityListTest extends JobTest {

    @Test
    public void aGoodStartCountsTheSameCityListsWhichPageAndRefresh() {
        Activity orderList = AppStart.logIn("13810000001", "ord123");
        View tab = sameCityTab();
        // On a good start the only toast is the version check's.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("当前最新版本", ShadowToast.getTextOfLatestToast());
        // The same-city title sums the three tabs: 12 + 11 + 2 = 25.
        assertEquals("同城(25)", text(orderList, R.id.tv_same_order));
        assertEquals("待抢单(12)", text(tab, R.id.tv_not_rob_order));
        assertEquals("待取件(11)", text(tab, R.id.tv_not_receiver_order));
        assertEquals("待送达(2)", text(tab, R.id.tv_not_arrive));

        View waiting = sameCityPage(0);
        assertEquals(10, rows(waiting));
        assertEquals("SC13810001", orderId(waiting, 0));
        pull(waiting, true);
        AppStart.settle(orderList);
        // A first page of 10 rows plus a load of the remaining 2 gives the tab's 12; refreshing
        // drops back to 10.
        assertEquals(12, rows(waiting));
        pull(waiting, false);
        AppStart.settle(orderList);
        assertEquals(10, rows(waiting));

        tab.findViewById(R.id.tv_not_receiver_order).performClick();
        AppStart.settle(orderList);
        assertTrue(tab.findViewById(R.id.tv_not_receiver_order).isSelected());
        View toPickUp = sameCityPage(1);
        assertEquals(10, rows(toPickUp));
        pull(toPickUp, true);
        AppStart.settle(orderList);
        // The pick-up tab pages the same way: 10 rows, then 11 after loading more.
        assertEquals(11, rows(toPickUp));
        assertEquals("SC13810101", orderId(toPickUp, 0));

        tab.findViewById(R.id.tv_not_arrive).performClick();
        AppStart.settle(orderList);
        // With only 2 orders to deliver, the first page already holds them all.
        assertEquals(2, rows(sameCityPage(2)));
    }

    /** Back from an order's detail, loading more of the orders to deliver repeats none. */
    @Test
    public void backFromADetailTheOrdersToDeliverLoadMoreWithoutRepeats() {
        List<JsonObject> orders = AppStart.server.getState().orders;
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the fixture order unchanged while each copy gets its own id,
            // SC13810290 to SC13810299.
            JsonObject order = find(orders, "orderId", "SC13810202").deepCopy();
            order.addProperty("orderId", "SC1381029" + i);
            added.add(order);
        }
        orders.addAll(added);
        try {
            Activity orderList = AppStart.logIn("13810000001", "ord123");
            sameCityTab().findViewById(R.id.tv_not_arrive).performClick();
            AppStart.settle(orderList);
            View toDeliver = sameCityPage(2);
            pull(toDeliver, true);
            AppStart.settle(orderList);
            // The 2 fixture orders plus the 10 copies make 12: 10 on the first page and 2 more
            // after the pull.
            assertEquals(12, rows(toDeliver));

            row(toDeliver, "SC13810202").performClick();
            // The detail screen is finished as soon as it settles, and the list is resumed, so the
            // next pull runs on a list that has been away.
            AppStart.settle(orderList).finish();
            AppStart.resume(orderList);
            pull(toDeliver, true);
            AppStart.settle(orderList);
            assertEquals(12, rows(toDeliver));
            // A set of the shown ids as large as the row count means no order id appears twice.
            assertEquals(12, new HashSet<>(orderIds(toDeliver)).size());
        } finally {
            // The copies are removed in finally, so a failed assert still leaves the shared order
            // list as it was.
            orders.removeAll(added);
        }
    }
}
