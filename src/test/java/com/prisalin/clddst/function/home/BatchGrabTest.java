/*
 * Tests grabbing a batch from the first page of the 派件 tab and from a batch's detail screen. Each
 * result is checked through toasts, the list, the tab count, and the kappId the server stores on
 * the batch. Another courier's grab is shown by writing kappId on the server record before
 * tapping. Refusals, with no print account or a pending identity check, leave kappId null.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BatchGrabTest extends JobTest {

    private static String kappOf(String batchId) {
        JsonElement kappId = Batches.batch(batchId).get("kappId");
        // A JSON null kappId means no courier holds the batch, and is returned as Java null.
        return kappId.isJsonNull() ? null : kappId.getAsString();
    }

    /** Taps 抢单 on the batch's row and confirms when asked. */
    private static void grab(Activity orderList, String batchId) {
        DeliveryTab.row(0, batchId).findViewById(R.id.tv_rob).performClick();
        // The confirm dialog is answered only if one appears.
        confirmIfAsked("确认抢单");
        AppStart.settle(orderList);
    }

    @Test
    public void aBatchGrabbedOnTheTabLeavesTheListAndOneAnotherCourierTookSaysSo() {
        Activity orderList = DeliveryTab.open("13830000001", 0);
        grab(orderList, "B13830101");
        assertEquals("138301", kappOf("B13830101"));
        assertNull(DeliveryTab.row(0, "B13830101"));
        assertTrue(ShadowToast.showedToast("抢单成功"));
        // After the grab the pickup page's count reads 4.
        assertEquals("待取件(4)", text(DeliveryTab.tab(), R.id.tv_not_receiver_order));

        // Writing a kappId on the server first makes the batch already taken when this courier
        // grabs it.
        Batches.batch("B13830102").addProperty("kappId", "138305");
        grab(orderList, "B13830102");
        assertTrue(ShadowToast.showedToast("此单已被抢"));
        assertNull(DeliveryTab.row(0, "B13830102"));
        // The earlier holder is kept, and the failed grab still removes the row.
        assertEquals("138305", kappOf("B13830102"));
    }

    @Test
    public void aBatchIsGrabbedFromItsDetailScreen() {
        Activity orderList = DeliveryTab.open("13830000005", 0);
        DeliveryTab.row(0, "B13830103").performClick();
        Activity detail = AppStart.settle(orderList);
        detail.findViewById(R.id.tv_rob).performClick();
        confirmIfAsked("确认抢单");
        AppStart.settle(detail);
        assertEquals("138305", kappOf("B13830103"));
        // A successful grab closes the detail screen.
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void aCourierWithoutAPrintAccountIsToldToSetOneAndGrabsNothing() {
        Activity orderList = DeliveryTab.open("13830000004", 0);
        grab(orderList, "B13830104");
        assertTrue(ShadowToast.showedToast("请设置默认打单账号"));
        assertNull(kappOf("B13830104"));
    }

    @Test
    public void aCourierWhoseCheckFailsIsToldWhyOnTheDetailScreen() {
        Activity orderList = DeliveryTab.open("13830000006", 0);
        DeliveryTab.row(0, "B13830104").performClick();
        Activity detail = AppStart.settle(orderList);
        // Here the tap is refused with a toast before any confirm, so tap is used instead of grab.
        tap(detail, R.id.tv_rob);
        assertEquals("身份认证审核中，审核通过后才可抢单", ShadowToast.getTextOfLatestToast());
        assertNull(kappOf("B13830104"));
    }
}
