/*
 * Tests the complaint centre's four tabs: their counts, their lists and paging, and the detail
 * screen each list opens. Its static helpers (complaintCentre, list, openFirstRow) are also used
 * by ComplaintAppealTest. They log in, tap a tab, and read that page's RecyclerView from the
 * fragment list kept by ComplaintCenterActivity.FragmentFactory. Every step ends with
 * AppStart.settle so the next lookup sees the updated screen.
 */
package com.prisalin.clddst.function.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.complaint.activity.ArbitrationDetailActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintCenterActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintFailDetailActivity;
import com.prisalin.clddst.function.complaint.activity.ComplaintSuccessDetailActivity;
import com.prisalin.clddst.function.complaint.activity.NoComplaintDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPCancleOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The complaint centre: its counts, its four lists with their pages, and the detail screen each list opens. */
public class ComplaintCenterTest extends JobTest {

    /**
     * Page index into this array matches the index into FragmentFactory.fragments: 0 not appealed,
     * 1 arbitration, 2 success, 3 fail.
     */
    static final int[] TABS = {R.id.tv_not_complaint, R.id.tv_arbitration, R.id.tv_success, R.id.tv_fail};

    /** Logs in as the complaints courier and goes drawer head -> personal centre -> 投诉中心. */
    static Activity complaintCentre() {
        // The drawer head opens the personal centre, whose complaint-centre entry opens this
        // screen.
        Activity my = tap(AppStart.logIn("13870000001", "cpl123"), R.id.ll_head);
        Activity centre = tap(my, R.id.tv_complaint_center);
        assertEquals(ComplaintCenterActivity.class, centre.getClass());
        return centre;
    }

    /** Taps a tab and returns the list of its page. */
    static RecyclerView list(Activity centre, int page) {
        // The tab is tapped and settled before the fragment's view is read, so the list belongs to
        // the page now shown.
        centre.findViewById(TABS[page]).performClick();
        AppStart.settle(centre);
        return (RecyclerView) ComplaintCenterActivity.FragmentFactory.fragments.get(page).getView().findViewById(R.id.rv_pull);
    }

    /** Taps the first row of a tab's list and follows the screen it opens. */
    static Activity openFirstRow(Activity centre, int page) {
        // Throws if the page's list has no laid-out rows.
        list(centre, page).getChildAt(0).performClick();
        return AppStart.settle(centre);
    }

    /** Scrolls the list to its last row and drags its pull layout up past the trigger, as a finger does for the next page. */
    static void pullUpAtTheEnd(Activity centre, RecyclerView list) {
        // Scrolls to the count minus one, so an empty list would be asked for position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle(centre);
        // The drag goes to the list's parent, the pull layout, not to the list itself.
        drag((View) list.getParent(), 300, -100);
        AppStart.settle(centre);
    }

    @Test
    public void theCentreCountsEachStatusAndPagesItsLists() {
        Activity centre = complaintCentre();
        assertEquals("未申诉(2)", text(centre, R.id.tv_not_complaint));
        assertEquals("仲裁中(1)", text(centre, R.id.tv_arbitration));
        assertEquals("申诉成功(11)", text(centre, R.id.tv_success));
        assertEquals("申诉失败(1)", text(centre, R.id.tv_fail));
        // Success counts 11 but shows 10 rows, so its first page holds 10 and a second page holds
        // the rest.
        int[] rows = {2, 1, 10, 1};
        for (int page = 0; page < 4; page++) {
            assertEquals(rows[page], list(centre, page).getAdapter().getItemCount());
        }

        RecyclerView success = list(centre, 2);
        pullUpAtTheEnd(centre, success);
        // The first pull loads the eleventh row.
        assertEquals(11, success.getAdapter().getItemCount());
        pullUpAtTheEnd(centre, success);
        assertEquals(11, success.getAdapter().getItemCount());
        // The second pull adds nothing and shows the no-more-content toast.
        assertTrue(ShadowToast.showedToast("没有更多内容了"));
    }

    @Test
    public void eachListOpensTheDetailScreenOfItsStatus() {
        Activity centre = complaintCentre();
        Activity detail = openFirstRow(centre, 0);
        assertEquals(NoComplaintDetailActivity.class, detail.getClass());
        assertEquals("订单编号：DD18700001", text(detail, R.id.tv_order_num));
        assertEquals("备注：外包装压坏", text(detail, R.id.tv_complaint_remark));
        assertEquals("备注：放前台", text(detail, R.id.tv_order_remark));

        detail = openFirstRow(centre, 1);
        assertEquals(ArbitrationDetailActivity.class, detail.getClass());
        assertEquals("备注：已电话联系三次", text(detail, R.id.tv_appeal_remark));

        detail = openFirstRow(centre, 2);
        assertEquals(ComplaintSuccessDetailActivity.class, detail.getClass());
        assertEquals("仲裁成功", text(detail, R.id.tv_complaints_result));

        detail = openFirstRow(centre, 3);
        assertEquals(ComplaintFailDetailActivity.class, detail.getClass());
        assertEquals("仲裁失败", text(detail, R.id.tv_complaints_result));
        assertEquals("罚款：10.0", text(detail, R.id.tv_amount_of_fine));
    }

    /** From a complaint's detail to its order's detail (订单详情), and back to the complaint from there (查看投诉). */
    static Activity throughTheOrder(Activity complaint, Class<? extends Activity> orderScreen) {
        // The right-hand title button opens the order detail, and its tv_look_complain opens the
        // complaint again.
        Activity order = tap(complaint, R.id.right);
        assertEquals(orderScreen, order.getClass());
        return tap(order, R.id.tv_look_complain);
    }

    @Test
    public void aDeliveredOrCancelledOrdersDetailOpensItsComplaint() {
        Activity centre = complaintCentre();
        Activity complaint = throughTheOrder(openFirstRow(centre, 0), YDPArriveredOrderDetailActivity.class);
        assertEquals(NoComplaintDetailActivity.class, complaint.getClass());
        assertEquals("订单编号：DD18700001", text(complaint, R.id.tv_order_num));

        // The first success complaint is on a cancelled order, so that order opens the
        // cancelled-order detail.
        complaint = throughTheOrder(openFirstRow(centre, 2), YDPCancleOrderDetailActivity.class);
        assertEquals(ComplaintSuccessDetailActivity.class, complaint.getClass());
        assertEquals("订单编号：DD18700005", text(complaint, R.id.tv_order_num));
    }
}
