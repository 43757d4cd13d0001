/*
 * Covers the push path into the order list: a delivered message raises a notification, its content
 * intent opens the list, a waiting order is grabbed, and a waybill is added by hand on the batch
 * screen. A final test checks that the reminder switches keep their state, even when one is turned
 * off while the phone is silent. The push manager's deliver method stands in for the push cloud,
 * and the notification with ID 1 is where the new-order notice is expected.
 */
package com.prisalin.clddst.function.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.igexin.sdk.PushManager;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.OrderScreens;
import com.prisalin.clddst.function.home.activity.BatchProcessActivity;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.home.adapter.NotRobOrderAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends JobTest {

    /**
     * A message the push cloud hands to the logged-in app raises the new-order notification;
     * tapping it opens the order list, which shows the courier's counts and grabs a waiting
     * order. A message without payload raises none.
     */
    @Test
    public void aPushRaisesTheNewOrderNotificationThatOpensTheOrderList() throws Exception {
        Activity home = AppStart.logIn("13810000001", "ord123");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A null payload is still accepted, but the new-order notification is not raised.
        assertTrue(PushManager.getInstance().deliver(null));
        assertNull(shadowOf(notifications).getNotification(1));

        assertTrue(PushManager.getInstance().deliver("{\"orderId\":\"1\"}".getBytes("UTF-8")));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("您有一条新订单，请注意查收", shadowOf(notification).getContentText().toString());
        // Sending the content intent is the same as tapping the notification.
        notification.contentIntent.send();
        Activity orderList = AppStart.settle(home);
        assertEquals(OrderListActivity.class, orderList.getClass());
        // This courier's counts are the ones shown after opening: no orders on the first count,
        // and 11 waiting to be picked up.
        assertEquals(View.GONE, orderList.findViewById(R.id.tv_wait_check_hint).getVisibility());
        assertEquals("0", text(orderList, R.id.tv_order_count));
        assertEquals("待取件(11)", text(orderList, R.id.tv_not_receiver_order));

        // Fragment 0 holds the waiting orders. The first order's ID is read before grabbing, so
        // its server state can be checked afterwards.
        RecyclerView waiting = (RecyclerView) OrderListActivity.OrderFragmentFactory.createFragment(0).getView().findViewById(R.id.rv_pull);
        String orderId = ((NotRobOrderAdapter) waiting.getAdapter()).getItem(0).getOrderId();
        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rob).performClick();
        // A confirmation dialog may or may not appear, and confirmIfAsked handles both cases.
        confirmIfAsked("确认抢单");
        AppStart.settle(orderList);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        // The grabbed order moves to the pick-up count, which goes from 11 to 12, and the server
        // assigns it to this courier.
        assertEquals("待取件(12)", text(orderList, R.id.tv_not_receiver_order));
        assertEquals("138101", OrderScreens.orderState(orderId, "deliveryManId"));
    }

    /**
     * On the order list the push opens, scan-to-deliver starts with the choice of company; when
     * that choice is closed without picking one, a waybill typed by hand is still listed.
     */
    @Test
    public void aWaybillIsTypedInAfterTheCompanyChoiceIsClosed() throws Exception {
        Activity home = AppStart.logIn("13810000001", "ord123");
        PushManager.getInstance().deliver("{\"orderId\":\"1\"}".getBytes("UTF-8"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(1).contentIntent.send();
        Activity orderList = AppStart.settle(home);
        // The top-right button opens a popup menu, and batch processing is chosen from it.
        orderList.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.tv_batch_processing).performClick();
        Activity batch = AppStart.settle(orderList);
        assertEquals(BatchProcessActivity.class, batch.getClass());
        // the shown window gets the focus, which opens the company choice; the back key closes it
        batch.onWindowFocusChanged(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Dismissing the company choice stands in for the back key without picking a company.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        batch.findViewById(R.id.tv_record_manually).performClick();
        ((EditText) popup().findViewById(R.id.et_waybyno_other)).setText("SF1234567890");
        popup().findViewById(R.id.tv_add).performClick();
        AppStart.settle(batch);
        assertEquals("(1)", text(batch, R.id.tv_distribution_num));
    }

    /** The reminder switches are kept and shown again; while the phone is silent a sound reminder is still switched off. */
    @Test
    public void theReminderSettingsAreKept() {
        Activity settings = tap(AppStart.logIn("13840000001", "msg001"), R.id.tv_setting);
        Activity reminders = tap(settings, R.id.tv_hint_set);
        ((Switch) reminders.findViewById(R.id.iv_order_canel_prompt)).performClick();
        ((Switch) reminders.findViewById(R.id.iv_shake)).performClick();
        ((AudioManager) reminders.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ((Switch) reminders.findViewById(R.id.iv_new_order_prompt)).performClick();
        // Turning the switch off is not blocked by the silent-phone warning.
        assertNotEquals("手机处于静音状态，无法开启语音提醒，请先开启系统声音", ShadowToast.getTextOfLatestToast());
        reminders.finish();

        // The reminder screen is reopened after the old one finishes, so the switch states come
        // from storage and not from the old views.
        Activity again = tap(settings, R.id.tv_hint_set);
        assertFalse(((Switch) again.findViewById(R.id.iv_new_order_prompt)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.iv_order_canel_prompt)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.iv_shake)).isChecked());
    }
}
