/*
 * Exercises the 骑士速递 dispatch list and an order's detail against the test server. The tests count
 * and filter the list, sign one row and then all rows, open an order's detail and tracking trail,
 * and report an exception with a reason. Each effect is checked on the server's order record. The
 * last test parses a JSON reply directly to check that the order bean keeps its fractional
 * coordinates.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPLogDetailActivity;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.clddst.function.my.activity.YDPAbnormalOrderActivity;
import com.prisalin.common.utils.JsonUtils;

import org.junit.Test;

public class ExpressDispatchTest extends ExpressJobTest {

    @Test
    public void theDispatchListCountsAndSearchesItsOrdersAndSignsOneThenAll() {
        Activity express = openExpress("13820000001", "exp001");
        RecyclerView list = (RecyclerView) express.findViewById(R.id.recyclerview);
        assertEquals("待分发列表(0)", text(express, R.id.tv_right));
        // tv_count is found from the list's root view rather than from the activity. It reads 0/3
        // before anything is signed.
        assertEquals("0/3", text(list.getRootView(), R.id.tv_count));
        assertEquals(3, list.getChildCount());

        // Typing 0102 leaves the single order containing those digits. The settle lets the list
        // rebind before its children are counted.
        type(express, R.id.et_input, "0102");
        AppStart.settle(express);
        assertEquals(1, list.getChildCount());
        assertEquals("备注:放门卫室", text(list.getChildAt(0), R.id.tv_remark));
        type(express, R.id.et_input, "");
        AppStart.settle(express);
        // rows bound after the ydFlag reply carry its prefix (the first rows may come before it)
        assertEquals("YD3820000000103", text(list.getChildAt(0), R.id.tv_order_no));

        // Signing the first row, …103, sets its server status to 3 and drops it from the list,
        // leaving two rows.
        list.getChildAt(0).findViewById(R.id.ll_arrive_click).performClick();
        AppStart.settle(express);
        assertEquals("3", order("3820000000103").get("orderStatus").getAsString());
        assertEquals(2, list.getChildCount());

        // The sign-all button first asks for confirmation in a dialog. Afterwards the list is
        // empty and the tv_no empty-state view is visible.
        tap(express, R.id.tv_all_arrived);
        tapInDialog(R.id.btn_positive);
        AppStart.settle(express);
        assertEquals("3", order("3820000000101").get("orderStatus").getAsString());
        assertEquals(View.VISIBLE, express.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void anOrdersDetailShowsItsTrailAndReportsAnExceptionWithAReason() {
        Activity express = openExpress("13820000006", "exp006");
        RecyclerView list = (RecyclerView) express.findViewById(R.id.recyclerview);
        // Row 1 opens order …601, as the detail's waybill field shows.
        list.getChildAt(1).performClick();
        Activity detail = AppStart.settle(express);
        assertEquals(YDPExpressModernistsOrderDetailActivity.class, detail.getClass());
        assertEquals("3820000000601", text(detail, R.id.tv_third_square));
        assertEquals("孙女士", text(detail, R.id.tv_receiver_name));

        // Tapping the waybill number on the detail opens its tracking trail, which has four
        // entries and the state 派件中.
        Activity trail = tap(detail, R.id.tv_third_square);
        assertEquals(YDPLogDetailActivity.class, trail.getClass());
        assertEquals("派件中", text(trail, R.id.tv_state));
        assertEquals(4, ((ListView) trail.findViewById(R.id.listView)).getAdapter().getCount());

        // The server records reason row 0 as 收件人拒收, and the detail then leads to the abnormal
        // orders screen.
        reportException(detail, R.id.tv_abnormal, 0);
        assertEquals(YDPAbnormalOrderActivity.class, AppStart.settle(detail).getClass());
        assertEquals("5", order("3820000000601").get("orderStatus").getAsString());
        assertEquals("收件人拒收", order("3820000000601").get("abnormalInfo").getAsString());
    }

    /** A dispatch order keeps the delivery position the server gives with it, fractions and all. */
    @Test
    public void aDispatchOrderKeepsItsDeliveryPosition() {
        YDPFindExpressOrderListRes reply = JsonUtils.parseJson("{\"success\":true,\"body\":{\"result\":true,\"data\":{\"total\":1,\"pages\":1,"
                + "\"rows\":[{\"orderId\":\"3820000000601\",\"deliveryLat\":31.230416,\"deliveryLog\":121.473701}]}}}", YDPFindExpressOrderListRes.class);
        YDPFindExpressOrderListRes.RowsBean row = reply.getBody().getData().getRows().get(0);
        // The 1e-6 tolerance requires every given decimal of latitude and longitude to survive
        // parsing.
        assertEquals(31.230416, row.getDeliveryLat(), 1e-6);
        assertEquals(121.473701, row.getDeliveryLog(), 1e-6);
    }
}
