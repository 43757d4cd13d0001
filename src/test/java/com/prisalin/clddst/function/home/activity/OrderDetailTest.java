/*
 * Robolectric tests that log a fixture courier in and reach order detail screens, either through
 * ActivityNavigator or by tapping rows of the same-city list, then check what each screen shows
 * against the stub server's records. Each test starts from AppStart.logIn and calls
 * AppStart.settle after every navigation or tap, so the activity it hands back can be asserted on.
 * One test drives UploadService directly and polls the server state for the location it posts. The
 * last test checks that an order detail survives a Parcel round trip.
 */
package com.prisalin.clddst.function.home.activity;

import static com.prisalin.clddst.function.home.OrderScreens.row;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityPage;
import static com.prisalin.clddst.function.home.OrderScreens.sameCityTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends JobTest {

    @Test
    public void theDetailsOfFinishedCancelledAndAbnormalOrdersShowTheServersRecord() {
        // The order list returned by logIn is the activity each navigator call starts from, and
        // the one settled to reach the new screen.
        Activity orderList = AppStart.logIn("13810000001", "ord123");
        ActivityNavigator.goToArriveredOrderDetailActivity(orderList, "SC13810301");
        // The class of the settled activity shows which detail screen the finished-order path
        // chose, before any of its fields are read.
        Activity finished = AppStart.settle(orderList);
        assertEquals(YDPArriveredOrderDetailActivity.class, finished.getClass());
        assertEquals("SC13810301", text(finished, R.id.tv_order_no));
        // Only the date prefix plus a space is compared, so the check holds whatever time of day
        // the grab time carries.
        assertTrue(text(finished, R.id.tv_rob_order_time).startsWith("2025-06-01 "));

        // Each navigation starts from orderList again and settles it, so the screen asserted is
        // the one just launched for that order number.
        ActivityNavigator.goToCancelOrderDetailActivity(orderList, "SC13810302");
        Activity cancelled = AppStart.settle(orderList);
        assertEquals(YDPCancleOrderDetailActivity.class, cancelled.getClass());
        assertEquals("商家出餐太慢", text(cancelled, R.id.tv_abnormal_reason));
        assertEquals("骑士", text(cancelled, R.id.tv_canceler));

        ActivityNavigator.goToAbnormaldOrderDetailActivity(orderList, "SC13810303");
        Activity abnormal = AppStart.settle(orderList);
        assertEquals(YDPAbnormalOrderDetailActivity.class, abnormal.getClass());
        assertEquals("收件人电话无人接听", text(abnormal, R.id.tv_abnormal_reason));
    }

    @Test
    public void theMapOfAnOrderOnItsWayShowsTheLegsOfItsRoute() {
        Activity orderList = AppStart.logIn("13810000001", "ord123");
        // The map test needs an order on its way, so the 待送达 tab is selected and settled before
        // page 2 is searched for the row.
        sameCityTab().findViewById(R.id.tv_not_arrive).performClick();
        AppStart.settle(orderList);
        row(sameCityPage(2), "SC13810202").performClick();
        Activity detail = AppStart.settle(orderList);

        View map = detail.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later, both at (5,5), reach the map through
        // dispatchTouchEvent, so the map's touch handling rather than a click listener opens the
        // map screen.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity mapDetail = AppStart.settle(detail);
        assertEquals(YDPMapDetailActivity.class, mapDetail.getClass());
        assertEquals("书店", text(mapDetail, R.id.tv_shop_name));
        // The two legs come back as formatted text, one in metres (860m) and one in kilometres
        // (1.6km), so both unit branches are checked.
        assertEquals("860m", text(mapDetail, R.id.tv_receiver_distance));
        assertEquals("1.6km", text(mapDetail, R.id.tv_arrive_distance));
        // No dialog may still be open once the map screen has loaded.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void theDetailOfAnOrderOnItsWayLoadsWhenLocatingFails() {
        Activity orderList = AppStart.logIn("13810000001", "ord123");
        sameCityTab().findViewById(R.id.tv_not_arrive).performClick();
        AppStart.settle(orderList);
        // Setting amap.latitude to "none" makes locating fail for this test only. The finally
        // block clears it, so later tests in the same JVM locate normally.
        System.setProperty("amap.latitude", "none");
        try {
            row(sameCityPage(2), "SC13810202").performClick();
            Activity detail = AppStart.settle(orderList);
            assertEquals(YDPWaitArriveOrderDetailActivity.class, detail.getClass());
            assertEquals("SC13810202", text(detail, R.id.tv_order_no));
        } finally {
            System.clearProperty("amap.latitude");
        }
    }

    @Test
    public void theUploadServiceStartedByTheOrderListLeavesTheCouriersFixOnTheServer() throws InterruptedException {
        AppStart.logIn("13810000001", "ord123");
        // Logging in starts UploadService. The shadow application records that intent, and the
        // test reuses it to build the service under test.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 runs the service the way a
        // startService call would.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        Courier courier = AppStart.server.getState().courier("13810000001");
        // Polls at most 50 times, 100 ms apart (about 5 s), until the server records a location
        // time. Each round settles with no activity, so work posted back to the main thread can
        // run.
        for (int i = 0; i < 50 && courier.locationTime == null; i++) {
            Thread.sleep(100);
            AppStart.settle(null);
        }
        // The service is destroyed before the asserts, so it is torn down even when the
        // coordinates turn out wrong.
        service.destroy();
        // Both coordinates must match the server's stored fix within 1e-6 degrees.
        assertEquals(31.230416, courier.latitude, 1e-6);
        assertEquals(121.473701, courier.longitude, 1e-6);
    }

    @Test
    public void aGrabFromTheSummaryDetailOfACourierWhoseCheckFailsSaysWhy() {
        // This courier's account fails the check, so tapping 抢单 on the summary detail ends in the
        // toast below rather than a request.
        Activity orderList = AppStart.logIn("13830000006", "wb1383");
        ActivityNavigator.goToSummaryDetailActivity(orderList, "W13830201");
        Activity detail = AppStart.settle(orderList);
        assertEquals(YDPSummaryOrderDetailActivity.class, detail.getClass());
        tap(detail, R.id.tv_rob);
        assertEquals("身份认证审核中，审核通过后才可抢单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGrabFromTheSummaryDetailOfALoadedOrderGoesToTheServer() {
        Activity orderList = AppStart.logIn("13830000001", "wb1383");
        ActivityNavigator.goToSummaryDetailActivity(orderList, "W13830201");
        Activity detail = AppStart.settle(orderList);
        // One order has no receiver list to show or fold.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_showall_receiver).getVisibility());
        detail.findViewById(R.id.tv_rob).performClick();
        // confirmIfAsked taps the confirm button only if a dialog with that text appears, so the
        // test works whether or not the grab asks first.
        confirmIfAsked("确认抢单");
        AppStart.settle(detail);
        // showedToast looks at every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("抢单失败"));
    }

    @Test
    public void anOrderDetailPassedToAnotherScreenKeepsItsTypeCitiesWeightAndFees() {
        // The Response is filled through its setters with one field of each kind: strings, an int
        // order type, cities, weight and fees.
        YDPOrderDetailRes.Response detail = new YDPOrderDetailRes.Response();
        detail.setReceiver_name("王收");
        detail.setOrderType(2);
        detail.setSender_city("上海市");
        detail.setReceiver_county("黄浦区");
        detail.setCargo_weight("3");
        detail.setIs_overtime("1");
        detail.setBasics("8.0");
        detail.setTotalPrices("11.0");
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // The write left the parcel's position at its end, so it is rewound to 0 before CREATOR
        // reads the fields back in the same order.
        parcel.setDataPosition(0);
        YDPOrderDetailRes.Response read = YDPOrderDetailRes.Response.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once read, and the asserts then compare each getter with the
        // value set above.
        parcel.recycle();
        assertEquals("王收", read.getReceiver_name());
        assertEquals(2, read.getOrderType());
        assertEquals("上海市", read.getSender_city());
        assertEquals("黄浦区", read.getReceiver_county());
        assertEquals("3", read.getCargo_weight());
        assertEquals("1", read.getIs_overtime());
        assertEquals("8.0", read.getBasics());
        assertEquals("11.0", read.getTotalPrices());
    }
}
