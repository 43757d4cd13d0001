/*
 * Checks the job summary screen for one courier: today's counts, the per-tab lists, moving to the
 * previous day, and the month calendar. It also checks the search reached from the summary, and
 * that a search reply keeps its position fields. The @Before method moves the seeded finish,
 * cancel, abnormal and done times to today so the counts do not depend on the run date. The
 * helpers reach each tab's RecyclerView through FragmentFactory.createFragment and either count or
 * bind its rows.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.SignInTest;
import com.prisalin.clddst.function.home.activity.YDPArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.net.YDPSearchOrderListRes;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JobSummaryTest extends JobTest {

    /** The courier's finished, cancelled and abnormal waybills and order were done today. */
    @Before
    public void doneToday() throws ParseException {
        State state = AppStart.server.getState();
        String today = DateUtils.currDay();
        // Only waybills of batch B18400301 are moved.
        for (JsonElement waybill : find(state.batches, "batchId", "B18400301").getAsJsonArray("waybills")) {
            for (String key : new String[] {"finishTime", "cancelTime", "abnormalTime"}) {
                // Only a time key the waybill already has is overwritten, so a finished waybill
                // stays finished and does not also gain a cancel time.
                if (waybill.getAsJsonObject().has(key)) {
                    waybill.getAsJsonObject().addProperty(key, today + " 09:20:00");
                }
            }
        }
        // Unlike the waybills' text times, the order's doneTime is stored as epoch milliseconds,
        // parsed from today 09:30 in the default time zone.
        find(state.orders, "orderId", "SC18400301").addProperty("doneTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(today + " 09:30").getTime());
    }

    @Test
    public void todaysCountsTheMonthCalendarAndTheListsByDay() {
        YDPJobSummaryListActivity summary = (YDPJobSummaryListActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.ll_job_summary);
        // 4 is the sum of the tabs: 2 finished (the order and one waybill), 1 abnormal and 1
        // cancelled.
        assertEquals("4", text(summary, R.id.tv_current_count));
        assertEquals("已完成(2)", text(summary, R.id.tv_finish_order));
        assertEquals("异常件(1)", text(summary, R.id.tv_abnormal_order));
        assertEquals("已取消(1)", text(summary, R.id.tv_cancel_order));
        assertEquals(2, rows(0));
        list(0).getChildAt(0).performClick();
        assertEquals(YDPArriveredOrderDetailActivity.class, AppStart.settle(summary).getClass());
        tap(summary, R.id.tv_abnormal_order);
        assertEquals(1, rows(1));

        tap(summary, R.id.tv_pre_day);
        // The day before has nothing, so the count is 0 and the abnormal list is hidden.
        assertEquals("0", text(summary, R.id.tv_current_count));
        assertEquals(0, rows(1));

        summary.findViewById(R.id.tv_calendar).performClick();
        View calendar = popup().findViewById(R.id.calendarView);
        // Finds the calendar cell whose label is today's day of the month. Its second child shows
        // the day's order count.
        ViewGroup today = (ViewGroup) SignInTest.dayCell((ViewGroup) calendar, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertEquals("4单", ((TextView) today.getChildAt(1)).getText().toString());
        today.performClick();
        AppStart.settle(summary);
        assertEquals(DateUtils.currDay(), text(summary, R.id.tv_current_date));
        assertEquals("4", text(summary, R.id.tv_current_count));
        // After picking today the abnormal tab is still the selected one, so its single row is
        // shown again.
        assertEquals(1, rows(1));
    }

    /** The search from the summary's top-right icon finds the courier's orders, and a row opens its detail; without words it asks for some. */
    @Test
    public void theSummarySearchFindsTheCouriersOrders() {
        Activity summary = tap(AppStart.logIn("13840000003", "msg003"), R.id.ll_job_summary);
        Activity search = tap(summary, R.id.iv_right);
        search.findViewById(R.id.tv_search).performClick();
        // Searching with an empty field stays on the search screen and only shows a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_input_order, "九江路");
        tap(search, R.id.tv_search);
        assertEquals("共1条", text(search, R.id.tv_order_count));
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        assertEquals("九江路面馆", text(AppStart.settle(search), R.id.tv_send_name));
    }

    /** The finished, abnormal and cancelled rows show each side's name in its name field and its address in its address field. */
    @Test
    public void theListRowsShowNamesAndAddressesInTheirOwnFields() {
        YDPJobSummaryListActivity summary = (YDPJobSummaryListActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.ll_job_summary);
        View order = row(0, 0);
        assertEquals("九江路面馆", text(order, R.id.tv_send_name));
        assertEquals("九江路88号", text(order, R.id.tv_address));
        assertEquals("周先生", text(order, R.id.tv_receiver_name));
        View waybill = row(0, 1);
        assertEquals("九江路书店", text(waybill, R.id.tv_send_name));
        assertEquals("冯收件", text(waybill, R.id.tv_receiver_name));
        assertEquals("上海市上海市静安区南京西路1号", text(waybill, R.id.tv_receiver_address));
        tap(summary, R.id.tv_abnormal_order);
        assertEquals("卫收件", text(row(1, 0), R.id.tv_receiver_name));
        tap(summary, R.id.tv_cancel_order);
        assertEquals("褚收件", text(row(2, 0), R.id.tv_receiver_name));
    }

    /** The rows shown in a tab's list. */
    private static int rows(int tab) {
        // A hidden list counts as empty even if its adapter still holds rows from an earlier day.
        return list(tab).getVisibility() == View.VISIBLE ? list(tab).getAdapter().getItemCount() : 0;
    }

    /** A row of a tab's list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(int tab, int position) {
        RecyclerView.Adapter adapter = list(tab).getAdapter();
        // Creating and binding a holder by hand gives the row for any position, whether or not the
        // RecyclerView has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(tab), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static RecyclerView list(int tab) {
        return (RecyclerView) YDPJobSummaryListActivity.FragmentFactory.createFragment(tab).getView().findViewById(R.id.recyclerview);
    }

    /** A searched order keeps the delivery position the server gives with it, fractions and all. */
    @Test
    public void aSearchedOrderKeepsItsDeliveryPosition() {
        // The reply JSON is parsed directly, with no server. The latitude and longitude carry six
        // decimals, and the checks allow an error of 1e-6.
        YDPSearchOrderListRes reply = JsonUtils.parseJson("{\"success\":true,\"body\":{\"result\":true,\"data\":{\"total\":1,\"pages\":1,"
                + "\"rows\":[{\"orderId\":\"SC18400301\",\"deliveryLat\":31.230416,\"deliveryLog\":121.473701}]}}}", YDPSearchOrderListRes.class);
        YDPSearchOrderListRes.Response.RowsBean row = reply.getBody().getData().getRows().get(0);
        assertEquals(31.230416, row.getDeliveryLat(), 1e-6);
        assertEquals(121.473701, row.getDeliveryLog(), 1e-6);
    }
}
