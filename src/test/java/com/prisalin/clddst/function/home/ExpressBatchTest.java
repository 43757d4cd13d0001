/*
 * Drives the 扫描派件 batch screen, reached from 骑士速递, through its flows against the test server's
 * state. Waybills are entered in the manual entry popup, then signed together, reported as an
 * exception, or handed to a collect point. Each effect is checked on the server's order record by
 * its status and reason. Each test logs in as its own courier, so that account's seed data decides
 * the counts asserted, such as the failure count in the title.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPCollectPointsActivity;
import com.prisalin.clddst.function.upload.activity.YDPUploadDataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExpressBatchTest extends ExpressJobTest {

    /**
     * The batch screen shows its failure-record count in the right-hand title view as 失败记录(n).
     */
    static String title(Activity screen) {
        return text(screen, R.id.tv_right);
    }

    @Test
    public void scanToDeliverSignsAllAndRecordsWhatCannotBeSigned() {
        Activity batch = tap(openExpress("13820000003", "exp003"), R.id.tv_scanning_to_service);
        assertEquals("失败记录(0)", title(batch));
        // There are five entries: two new valid numbers, …399, a repeat of …301 and a number
        // containing '#'. The screen refuses only the repeat and the '#' number, with the two
        // toasts checked below, so it counts three rows.
        for (String number : new String[] {"3820000000301", "3820000000302", "3820000000399", "3820000000301", "38200#"}) {
            typeWaybill(batch, R.id.et_waybyno_prisalin, number);
        }
        assertTrue(ShadowToast.showedToast("不能重复添加"));
        assertTrue(ShadowToast.showedToast("运单号不合法"));
        assertEquals("(3)", text(batch, R.id.tv_distribution_num));

        // Signing all empties the list, yet one of the three comes back as a failure record, so
        // the title count rises from 0 to 1 while …302 is signed with status 3.
        tap(batch, R.id.tv_all_process);
        assertEquals("处理成功", text(popup(), R.id.tv_msg));
        assertEquals("(0)", text(batch, R.id.tv_distribution_num));
        assertEquals("失败记录(1)", title(batch));
        assertEquals("3", order("3820000000302").get("orderStatus").getAsString());
    }

    @Test
    public void anExceptionIsReportedWithAReasonAndAParcelHandedToACollectPoint() {
        Activity batch = tap(openExpress("13820000003", "exp003"), R.id.tv_scanning_to_service);
        typeWaybill(batch, R.id.et_waybyno_prisalin, "3820000000303");
        // The server records reason row 1 as 地址错误. reportException does not settle, so the settle
        // here lets the report finish before the order is read.
        reportException(batch, R.id.tv_abnormal_process, 1);
        AppStart.settle(batch);
        assertEquals("5", order("3820000000303").get("orderStatus").getAsString());
        assertEquals("地址错误", order("3820000000303").get("abnormalInfo").getAsString());

        typeWaybill(batch, R.id.et_waybyno_prisalin, "3820000000304");
        Activity points = tap(batch, R.id.tv_replace_receive);
        assertEquals(YDPCollectPointsActivity.class, points.getClass());
        ListView list = (ListView) points.findViewById(R.id.lv_reason);
        // The assertions take one off the adapter count, so the adapter holds one row beyond the
        // collect points: three points before the 田林 query and one after it.
        assertEquals(3, list.getAdapter().getCount() - 1);
        type(points, R.id.editText, "田林");
        tap(points, R.id.tv_query);
        assertEquals(1, list.getAdapter().getCount() - 1);
        // Clicks the child at position 1 and passes that position, with id 0, to the item click
        // listener.
        list.performItemClick(list.getChildAt(1), 1, 0);
        tap(points, R.id.tv_confirm);
        assertTrue(points.isFinishing());
        // Confirming finishes the collect-point screen. Back on the batch screen, the handed-over
        // waybill has left the list and its order is signed with status 3.
        back(points, batch);
        assertEquals("(0)", text(batch, R.id.tv_distribution_num));
        assertEquals("3", order("3820000000304").get("orderStatus").getAsString());
    }

    @Test
    public void failedRecordsAreListedByKindAndDeletedOneOrAll() {
        Activity batch = tap(openExpress("13820000007", "exp007"), R.id.tv_scanning_to_service);
        // Courier 13820000007 starts with two failure records, one of each kind, and the records
        // screen splits them into its 签收上传 and 异常处理 tabs.
        assertEquals("失败记录(2)", title(batch));
        Activity records = tap(batch, R.id.right);
        assertEquals(YDPUploadDataActivity.class, records.getClass());
        assertEquals("签收上传(1)", text(records, R.id.tv_wait_upload_list));
        assertEquals("异常处理(1)", text(records, R.id.tv_update_fail_list));

        // Tab pages come from the static fragment list of the records screen's FragmentFactory:
        // index 0 holds signing failures and index 1 holds exception failures.
        RecyclerView signed = (RecyclerView) YDPUploadDataActivity.FragmentFactory.fragments.get(0).getView().findViewById(R.id.recyclerview);
        assertEquals("失败原因: 未找到该运单的派件订单", text(signed.getChildAt(0), R.id.tv_fail_reason));
        signed.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppStart.settle(records);
        assertTrue(ShadowToast.showedToast("移除成功"));
        assertEquals("签收上传(0)", text(records, R.id.tv_wait_upload_list));

        tap(records, R.id.tv_update_fail_list);
        // On the exception tab the delete-all button is used rather than a row's button, and the
        // tab count drops to zero.
        YDPUploadDataActivity.FragmentFactory.fragments.get(1).getView().findViewById(R.id.tv_delete_all).performClick();
        AppStart.settle(records);
        assertEquals("异常处理(0)", text(records, R.id.tv_update_fail_list));
    }
}
