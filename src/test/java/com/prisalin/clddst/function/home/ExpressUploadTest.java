/*
 * Covers waybills of another company taken on 扫描取件 and kept locally until they are uploaded to a
 * branch. The 待分发数据 screen lists them by page, deletes one, uploads the rest to the courier's
 * default branch, and handles failed records by dispatching them again or deleting them all. One
 * test builds the started UploadService and polls until the local records are gone. The checks
 * read the server's express scan records, where status 2 marks an uploaded record.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.home.activity.YDPDistributionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class ExpressUploadTest extends ExpressJobTest {

    /** Takes waybills of another company by typing them on 扫描取件; they wait to be uploaded to a branch. */
    static void take(Activity express, String... numbers) {
        // Other-company waybills are typed into their own field, et_waybyno_other.
        Activity scan = ExpressScanningTest.scanToTake(express, R.id.tv_otherexpress);
        for (String number : numbers) {
            typeWaybill(scan, R.id.et_waybyno_other, number);
        }
    }

    /** The list of a page of 待分发数据 (0 待上传, 1 待分发, 2 失败列表). */
    static RecyclerView page(int position) {
        // Pages come from the static fragment list of the screen's FragmentFactory, indexed by tab
        // position.
        return (RecyclerView) YDPDistributionListActivity.FragmentFactory.fragments.get(position).getView().findViewById(R.id.recyclerview);
    }

    static JsonObject scanRecord(String originId) {
        return find(AppStart.server.getState().expressScans, "originId", originId);
    }

    @Test
    public void waitingRecordsUploadToTheDefaultBranchAndOneCanBeDeletedFirst() {
        Activity express = openExpress("13820000004", "exp004");
        take(express, "3820000000401", "3820000000403");
        Activity list = tap(express, R.id.right);
        assertEquals("待上传列表(2)", text(list, R.id.tv_amount_upload_list));
        assertEquals(2, page(0).getChildCount());

        // The order of the two rows is not assumed: the row showing …403 is found first, so the
        // delete hits that waybill either way.
        int row = "运单号：3820000000403".equals(text(page(0).getChildAt(0), R.id.tv_waybill_no)) ? 0 : 1;
        page(0).getChildAt(row).findViewById(R.id.iv_del).performClick();
        tapInDialog(R.id.btn_positive);
        AppStart.settle(list);
        assertEquals(1, page(0).getChildCount());
        assertEquals("待上传列表(1)", text(list, R.id.tv_amount_upload_list));
        // A delete before upload also leaves no server scan record for …403.
        assertNull(scanRecord("3820000000403"));

        // The right-hand button uploads. The remaining record reaches default branch 201002 with
        // status 2, and the courier's local records are emptied.
        tap(list, R.id.right);
        assertEquals("2", scanRecord("3820000000401").get("status").getAsString());
        assertEquals("201002", scanRecord("3820000000401").get("branchCode").getAsString());
        assertTrue(new ReceiveScanService().findByAll("13820000004").isEmpty());
    }

    @Test
    public void anUploadedListIsEmptiedAndNotSentAgain() {
        Activity express = openExpress("13820000004", "exp004");
        take(express, "3820000000404");
        Activity list = tap(express, R.id.right);
        tap(list, R.id.right);
        assertEquals("2", scanRecord("3820000000404").get("status").getAsString());
        // A second upload finds nothing waiting and only shows 暂无待上传数据.
        tap(list, R.id.right);
        assertTrue(ShadowToast.showedToast("暂无待上传数据"));
    }

    @Test
    public void theUploadServiceUploadsWaitingRecords() throws Exception {
        take(openExpress("13820000004", "exp004"), "3820000000402");
        // Other started services are skipped until the UploadService intent is found, and that
        // intent is used to build the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, started).create();
        ReceiveScanService records = new ReceiveScanService();
        // Polls at most 100 times, 50 ms apart (about five seconds), idling the main looper each
        // time so the service's posted work runs, until the courier has no local records.
        for (int i = 0; i < 100 && !records.findByAll("13820000004").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The service is destroyed before the assertions, whether the loop ended early or ran out.
        service.destroy();
        assertTrue(records.findByAll("13820000004").isEmpty());
        assertEquals("2", scanRecord("3820000000402").get("status").getAsString());
    }

    @Test
    public void aFailedRecordIsDispatchedAgainAndTheRestAreDeleted() {
        Activity list = tap(openExpress("13820000004", "exp004"), R.id.right);
        // On page 1 (待分发) this courier's first row is …411.
        assertEquals("运单号：3820000000411", text(page(1).getChildAt(0), R.id.tv_waybill_no));
        Activity failed = tap(list, R.id.tv_update_fail_list);
        assertEquals(2, page(2).getChildCount());

        // On the failure page the row button dispatches again. The first row succeeds with 分发成功;
        // the next is refused with 网点不存在 and is left for the delete-all below.
        page(2).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppStart.settle(failed);
        assertTrue(ShadowToast.showedToast("分发成功"));
        assertEquals(1, page(2).getChildCount());
        page(2).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppStart.settle(failed);
        assertTrue(ShadowToast.showedToast("网点不存在"));

        View all = YDPDistributionListActivity.FragmentFactory.fragments.get(2).getView().findViewById(R.id.tv_delete_all);
        all.performClick();
        AppStart.settle(failed);
        assertTrue(ShadowToast.showedToast("移除成功"));
        // Deleting all also removes the server scan record of …413.
        assertNull(scanRecord("3820000000413"));
    }

    @Test
    public void aDispatchAfterAPullForMoreShowsTheFailedListOnce() {
        // Seeds two server scan records with status 1 and an empty branch code, which then show
        // among the failed records. …421 is dispatched by the test, and …422 is removed at the
        // end.
        for (String originId : new String[] {"3820000000421", "3820000000422"}) {
            JsonObject scan = new JsonObject();
            scan.addProperty("originId", originId);
            scan.addProperty("deliveryManId", "182004");
            scan.addProperty("branchCode", "");
            scan.addProperty("createTime", "2024-05-21 09:30:00");
            scan.addProperty("status", "1");
            AppStart.server.getState().expressScans.add(scan);
        }
        Activity failed = tap(tap(openExpress("13820000004", "exp004"), R.id.right), R.id.tv_update_fail_list);
        // The row count is taken before the pull for more, so the later check of rows - 1 holds
        // only if the pull did not add the list a second time.
        int rows = page(2).getChildCount();
        OrderScreens.pull(YDPDistributionListActivity.FragmentFactory.fragments.get(2).getView(), true);
        AppStart.settle(failed);

        // Only the rows present before the pull are searched for …421.
        for (int i = 0; i < rows; i++) {
            if ("运单号：3820000000421".equals(text(page(2).getChildAt(i), R.id.item_content))) {
                page(2).getChildAt(i).findViewById(R.id.tv_delete).performClick();
            }
        }
        AppStart.settle(failed);
        assertTrue(ShadowToast.showedToast("分发成功"));
        assertEquals(rows - 1, page(2).getChildCount());
        AppStart.server.getState().expressScans.remove(scanRecord("3820000000422"));
    }
}
