/*
 * Tests printing batch labels on a Bluetooth printer. A test opens a batch's print screen from the
 * arrival page, connects a named printer through DeliveryTab, confirms, waits for the screen to
 * close, then decodes the captured bytes in the charset of that printer's format. The text is
 * matched against the expected commands: ^XA/^XZ blocks in UTF-8, or CPCL lines in GBK. The
 * server's waybills are then checked for their new kappAction. Reprint tests reach the same
 * printing through today's work summary, and tests that strip server data put it back in finally
 * blocks.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.home.activity.YDPSearchBlueBoothActivity;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrintWaybillTest extends JobTest {

    /** The 打印电子面单 screen of a batch on the courier's 到达 page. */
    private static Activity printScreen(String phone, String batchId) {
        // Page 2 is the arrival page, whose rows carry the print button.
        Activity orderList = DeliveryTab.open(phone, 2);
        DeliveryTab.row(2, batchId).findViewById(R.id.tv_print).performClick();
        return AppStart.settle(orderList);
    }

    /**
     * Connects a printer of that name from the screen's Bluetooth button, prints, waits until the
     * screen confirms what it printed and closes, and returns what the printer was sent.
     */
    private static String printOn(Activity screen, int bluetoothButton, String printer, String charset) {
        // The stream collects whatever is written to the printer; it is decoded only after the
        // screen has closed, so every label is in it.
        ByteArrayOutputStream sent = DeliveryTab.connectPrinter(screen, bluetoothButton, printer);
        screen.findViewById(R.id.tv_sure).performClick();
        DeliveryTab.untilClosed(screen);
        return DeliveryTab.label(sent, charset);
    }

    /** Prints the batch's selected waybills from its print screen: what the printer was sent. */
    private static String printed(String phone, String batchId, String printer, String charset) {
        return printOn(printScreen(phone, batchId), R.id.tv_bluetooth, printer, charset);
    }

    @Test
    public void vipWaybillsPrintOnAnSnbcPrinterAndFinishThePaidBatch() {
        String labels = printed("13830000001", "B13830301", "SNBC-R880", "UTF-8");
        // (?s) lets .* cross line breaks, so one pattern checks both labels in order: the first
        // waybill's number, receiver and sender up to its ^XZ, then the second's.
        assertTrue(labels, labels.matches("(?s)\\^CI28\\^XA.*3100000000101.*收: 王收件.*寄: 南京路文具店.*\\^XZ.*3100000000102.*收: 陈收件.*\\^XZ"));
        assertEquals("3100000000101", Batches.waybill("W13830301").get("shipId").getAsString());
        // This paid batch ends at kappAction 7 once printed.
        assertEquals(7, Batches.waybill("W13830302").get("kappAction").getAsInt());
    }

    @Test
    public void terminalWaybillsPrintInCpclAndWaitForTheUsersPayment() {
        String label = printed("13830000002", "B13830302", "BTP-2300E", "GBK");
        // The CPCL label opens with its header line and ends with FORM and PRINT, each line closed
        // by CRLF.
        assertTrue(label, label.startsWith("! 0 200 200 1256 1\r\n") && label.endsWith("FORM\r\nPRINT\r\n"));
        assertTrue(label, label.contains("运单编号:  3200000000101") && label.contains("王收件") && label.contains("发件人:南京路文具"));
        // Unlike the paid batch, this one stops at kappAction 6 to wait for the user's payment.
        assertEquals(6, Batches.waybill("W13830303").get("kappAction").getAsInt());
    }

    @Test
    public void caiNiaoWaybillsPrintWithTheirPlatformCode() {
        String label = printed("13830000003", "B13830303", "HM-A300", "GBK");
        assertTrue(label, label.contains("运单编号:  3300000000101") && label.contains("CN3300000000101") && label.contains("陈收件"));
        assertEquals(7, Batches.waybill("W13830305").get("kappAction").getAsInt());
    }

    /** A bill that lacks a field of its label is not printed and its waybill is not counted as printed. */
    @Test
    public void aBillLackingALabelFieldPrintsNothing() {
        // Each sort code's packageCode is removed and kept in list order, so the finally block can
        // give each value back to the same entry by index.
        List<JsonObject> sortCodes = AppStart.server.getState().sortCodes;
        List<String> packageCodes = new ArrayList<>();
        for (JsonObject sort : sortCodes) {
            packageCodes.add(sort.remove("packageCode").getAsString());
        }
        try {
            // An empty label means nothing reached the printer, and the waybill stays at
            // kappAction 4 instead of moving on.
            assertEquals("", printed("13830000001", "B13830305", "SNBC-R880", "UTF-8"));
            assertTrue(ShadowToast.showedToast("打印失败"));
            assertEquals(4, Batches.waybill("W13830306").get("kappAction").getAsInt());
        } finally {
            for (int i = 0; i < sortCodes.size(); i++) {
                sortCodes.get(i).addProperty("packageCode", packageCodes.get(i));
            }
        }
    }

    @Test
    public void aTerminalAccountWithoutItsSalesmanCodeLeavesThePrintButtonToTapAgain() {
        Courier courier = AppStart.server.getState().courier("13830000002");
        String salesmanCode = courier.salesmanCode;
        // An empty salesman code makes printing stop with a toast; the old code goes back in
        // finally because the courier object is shared.
        courier.salesmanCode = "";
        try {
            Activity screen = printScreen("13830000002", "B13830302");
            DeliveryTab.connectPrinter(screen, R.id.tv_bluetooth, "BTP-2300E");
            screen.findViewById(R.id.tv_sure).performClick();
            AppStart.settle(screen);
            assertTrue(ShadowToast.showedToast("请设置默认打单账号"));
            // The button stays clickable and the screen stays open, so the courier can try again
            // after setting an account.
            assertTrue(screen.findViewById(R.id.tv_sure).isClickable());
            assertFalse(screen.isFinishing());
        } finally {
            courier.salesmanCode = salesmanCode;
        }
    }

    @Test
    public void printingWithoutAPrinterOpensTheSearchForOne() {
        Activity screen = printScreen("13830000001", "B13830305");
        // With no printer connected, confirming starts the Bluetooth search screen.
        assertEquals(YDPSearchBlueBoothActivity.class, tap(screen, R.id.tv_sure).getClass());
    }

    @Test
    public void aWaybillMarkedAbnormalLeavesNothingToPrintAndTheScreenCloses() {
        Activity screen = printScreen("13830000001", "B13830306");
        DeliveryTab.listRow(screen, R.id.lv_account, 0).findViewById(R.id.tv_abnormal).performClick();
        // The abnormal dialog is confirmed, then a second 确定 prompt is accepted only if one
        // appears; with nothing left to print, the screen closes by itself.
        tapInDialog(R.id.tv_confirm);
        confirmIfAsked("确定");
        DeliveryTab.untilClosed(screen);
        assertTrue(ShadowToast.showedToast("标记异常成功"));
        // orderStatus 5 and the stored reason show the waybill was marked abnormal with the
        // dialog's reason.
        assertEquals(5, Batches.waybill("W13830307").get("orderStatus").getAsInt());
        assertEquals("用户不寄了，需给用户退款", Batches.waybill("W13830307").get("abnormalReason").getAsString());
    }

    @Test
    public void aPrintedBatchAwaitingPaymentTakesTheCashAndLeavesTheList() {
        Activity orderList = DeliveryTab.open("13830000001", 2);
        // This batch is already printed and awaiting payment, so its print button opens the pay
        // popup rather than the print screen.
        DeliveryTab.row(2, "B13830304").findViewById(R.id.tv_print).performClick();
        AppStart.settle(orderList);
        View pay = popup();
        assertEquals("8.00 元", text(pay, R.id.tv_money));
        pay.findViewById(R.id.cash_pay).performClick();
        AppStart.settle(orderList);
        assertTrue(ShadowToast.showedToast("收款成功"));
        // Once paid, the batch leaves the arrival page, so the lookup for its row returns null.
        assertNull(DeliveryTab.row(2, "B13830304"));
        assertEquals(1, Batches.waybill("W13830304").get("orderPayStatus").getAsInt());
        assertEquals(7, Batches.waybill("W13830304").get("kappAction").getAsInt());
    }

    /** The finished waybill's row in today's work summary (任务统计), its waybill finished today. */
    private static Activity reprintScreen(String phone, String wId) {
        // finishTime is set to this morning so that the waybill falls within the summary's current
        // day.
        Batches.waybill(wId).addProperty("finishTime", DateUtils.currDay() + " 08:00:00");
        Activity summary = tap(AppStart.logIn(phone, "wb1383"), R.id.ll_job_summary);
        // Fragment 0 of the summary holds the finished list; its adapter data is scanned by wId,
        // and the matching row's print button is tapped.
        RecyclerView finished = (RecyclerView) YDPJobSummaryListActivity.FragmentFactory.createFragment(0).getView().findViewById(R.id.recyclerview);
        List<?> rows = ((MultipleRecycleViewAdapter<?>) finished.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (wId.equals(((YDPJobSummaryListRes.Response) rows.get(i)).getWId())) {
                DeliveryTab.at(finished, i).findViewById(R.id.tv_print).performClick();
            }
        }
        // If no row matches, nothing is tapped and the summary screen itself is returned.
        return AppStart.settle(summary);
    }

    @Test
    public void aFinishedWaybillIsPrintedAgainFromItsExpressBill() {
        Activity screen = reprintScreen("13830000001", "W13830401");
        assertEquals("运单号:3100000000001", text(screen, R.id.tv_bill_no_show));
        // The reprint screen connects through tv_search_bluetooth rather than the print screen's
        // tv_bluetooth.
        String label = printOn(screen, R.id.tv_search_bluetooth, "SNBC-R880", "UTF-8");
        assertTrue(label, label.contains("^FD3100000000001^FS") && label.contains("收: 王收件") && label.contains("寄: 南京路文具店"));
    }

    @Test
    public void aFinishedCaiNiaoWaybillIsPrintedAgainFromItsFaceSheet() {
        String label = printOn(reprintScreen("13830000003", "W13830402"), R.id.tv_search_bluetooth, "BTP-2300E", "GBK");
        assertTrue(label, label.contains("运单编号:  3300000000001") && label.contains("CN3300000000001") && label.contains("王收件"));
    }
}
