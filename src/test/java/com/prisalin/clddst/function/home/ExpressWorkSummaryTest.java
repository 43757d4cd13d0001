/*
 * Opens the 骑士速递 work summary of courier 184003 and checks its counts, its 已完成 and 异常件 tabs, the
 * filter by a typed number and the filter by a picked branch. Before each login, every server
 * order of that courier gets a sign time of 14:00 today, so it falls on the day the summary shows.
 * Tab lists are reached through the FragmentFactory's createFragment, and both filters act on tab
 * 0.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsWorkSumActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressWorkSumOrderDetailActivity;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;

import org.junit.Test;

public class ExpressWorkSummaryTest extends JobTest {

    /** The day's signed and abnormal express orders are counted, listed by tab, and a row opens its detail. */
    @Test
    public void theExpressWorkSummaryCountsListsAndOpensAnOrder() {
        YDPExpressModernistsWorkSumActivity summary = openTodaysSummary();
        // The seeded orders give this courier two signed orders and one abnormal one.
        assertEquals("2", text(summary, R.id.tv_current_count));
        assertEquals("已完成(2)", text(summary, R.id.tv_wait_upload_list));
        assertEquals("异常件(1)", text(summary, R.id.tv_update_fail_list));
        assertEquals(2, list(0).getAdapter().getItemCount());
        tap(summary, R.id.tv_update_fail_list);
        assertEquals(1, list(1).getAdapter().getItemCount());

        list(0).getChildAt(0).performClick();
        Activity detail = AppStart.settle(summary);
        assertEquals(YDPExpressWorkSumOrderDetailActivity.class, detail.getClass());
    }

    /** A number typed in the filter of the day's signed orders lists only the order that carries it. */
    @Test
    public void aTypedNumberFindsItsOrderInTheWorkSummary() {
        YDPExpressModernistsWorkSumActivity summary = openTodaysSummary();
        assertEquals(2, list(0).getAdapter().getItemCount());

        // The test relies on createFragment(0) returning the page on screen, whose view holds the
        // filter field.
        View page = YDPExpressModernistsWorkSumActivity.FragmentFactory.createFragment(0).getView();
        ((EditText) page.findViewById(R.id.et_input_order)).setText("0302");
        // Settling lets the filter rebind the list, and 0302 matches only E18400302.
        AppStart.settle(summary);
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("E18400302", ((YDPFindExpressOrderListRes.RowsBean) ((MultipleRecycleViewAdapter<?>) list(0).getAdapter()).getItem(0)).getOrderId());
    }

    /** A branch picked in the filter and confirmed lists only the day's signed orders of that branch. */
    @Test
    public void aPickedBranchFiltersTheWorkSummary() {
        YDPExpressModernistsWorkSumActivity summary = openTodaysSummary();
        assertEquals(2, list(0).getAdapter().getItemCount());

        View page = YDPExpressModernistsWorkSumActivity.FragmentFactory.createFragment(0).getView();
        // Opens the filter panel and then the branch picker; the settle loads its branches before
        // the popup is read.
        page.findViewById(R.id.tv_filtrate).performClick();
        page.findViewById(R.id.tv_network_name).performClick();
        AppStart.settle(summary);
        ListView branches = (ListView) popup().findViewById(R.id.lv_reason);
        // The shop id is read from the picker's first branch rather than written in, so the test
        // follows whichever branch the server lists first.
        String firstShop = ((YDPFindCooperationRes.Response.BranchsBean) branches.getAdapter().getItem(0)).getShopId();
        // Shop ids are set after the picker loaded but before confirming: E18400302 gets the first
        // branch and E18400301 a shop id outside it, so only one order should match.
        JobTest.find(AppStart.server.getState().expressOrders, "orderId", "E18400301").addProperty("shopId", "S999");
        JobTest.find(AppStart.server.getState().expressOrders, "orderId", "E18400302").addProperty("shopId", firstShop);
        // Confirming the branch and then tapping tv_sure applies the filter, and the settle lets
        // the filtered list load.
        popup().findViewById(R.id.tv_confirm).performClick();
        page.findViewById(R.id.tv_sure).performClick();
        AppStart.settle(summary);
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("E18400302", ((YDPFindExpressOrderListRes.RowsBean) ((MultipleRecycleViewAdapter<?>) list(0).getAdapter()).getItem(0)).getOrderId());
    }

    /** Signs courier 184003's orders today, logs him in and opens his work summary. */
    private static YDPExpressModernistsWorkSumActivity openTodaysSummary() {
        for (JsonObject order : AppStart.server.getState().expressOrders) {
            // Orders are matched by deliveryManId, and DateUtils.currDay dates the sign time on
            // the day of the run.
            if ("184003".equals(order.get("deliveryManId").getAsString())) {
                order.addProperty("lconfirmReceiveTime", DateUtils.currDay() + " 14:00:00");
            }
        }
        // The courier logs in only after the orders are dated, so the summary's first load sees
        // them.
        Activity express = tap(AppStart.logIn("13840000003", "msg003"), R.id.tv_express_modernists);
        return (YDPExpressModernistsWorkSumActivity) tap(express, R.id.tv_work_sum);
    }

    /**
     * Tab 0 lists the signed orders and tab 1 the abnormal ones, going by the counts the tests
     * assert.
     */
    private static RecyclerView list(int tab) {
        View page = YDPExpressModernistsWorkSumActivity.FragmentFactory.createFragment(tab).getView();
        return (RecyclerView) page.findViewById(R.id.recyclerview);
    }
}
