package com.prisalin.clddst.function.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.fragment.YDPSameOrderFragment;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the order tests tap and read on the order screens, as a courier sees them. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /** The view of the same-city tab's page (0 waiting, 1 to pick up, 2 to deliver). */
    public static View sameCityPage(int page) {
        return YDPSameOrderFragment.FragmentFactory.createFragment(page).getView();
    }

    /** The same-city tab itself (its tabs and counts). */
    public static View sameCityTab() {
        return YDPOrderListActivity.FragmentFactory.createFragment(0).getView();
    }

    public static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    public static int rows(View page) {
        return list(page).getAdapter().getItemCount();
    }

    /** The order id of a row of the list. */
    public static String orderId(View page, int position) {
        Object item = ((MultipleRecycleViewAdapter<?>) list(page).getAdapter()).getItem(position);
        try {
            return (String) item.getClass().getMethod("getOrderId").invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order ids of the list's rows, top to bottom. */
    public static List<String> orderIds(View page) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows(page); i++) {
            ids.add(orderId(page, i));
        }
        return ids;
    }

    /** The row of the order, scrolled into sight. */
    public static View row(View page, String orderId) {
        RecyclerView list = list(page);
        for (int i = 0; i < rows(page); i++) {
            if (orderId.equals(orderId(page, i))) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of " + orderId);
    }

    /** Drags the list at its end upwards past the trigger (load more), or at its top downwards (refresh). */
    public static void pull(View page, boolean up) {
        RecyclerView list = list(page);
        list.scrollToPosition(up ? rows(page) - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        JobTest.drag(page.findViewById(R.id.refreshLayout), 400, up ? 0 : 800);
    }

    /** Another courier grabs the order on the server. */
    public static void takeBy(String orderId, String deliveryManId) {
        JsonObject order = JobTest.find(AppStart.server.getState().orders, "orderId", orderId);
        order.addProperty("state", "1");
        order.addProperty("deliveryManId", deliveryManId);
    }

    /** A field of the order as the stub server holds it. */
    public static String orderState(String orderId, String field) {
        JsonObject order = JobTest.find(AppStart.server.getState().orders, "orderId", orderId);
        if (order == null) {
            throw new AssertionError("no order " + orderId);
        }
        return order.has(field) ? order.get(field).getAsString() : null;
    }

    /**
     * Runs the screen until it finishes, then hands its result to the screen that started it, as
     * Android does at once; returns that one, settled.
     */
    public static Activity backOnceFinished(Activity finishing, Activity caller) {
        // One task at a time: the result goes back before any later task (a reply) runs.
        for (int i = 0; i < 1000 && !finishing.isFinishing(); i++) {
            if (Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime())) {
                pause();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finishing).getResultCode(), shadowOf(finishing).getResultIntent());
        return AppStart.settle(caller);
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The number in a tab's label, such as 3 in 待取件(3). */
    public static int count(View root, int id) {
        String label = JobTest.text(root, id);
        return Integer.parseInt(label.substring(label.indexOf('(') + 1, label.indexOf(')')));
    }
}
