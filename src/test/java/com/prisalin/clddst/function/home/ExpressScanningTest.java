/*
 * Covers 扫描取件, where a courier takes waybills by a camera frame, by a handheld terminal's
 * broadcast, or by typing. Each time the test checks the result popup and the server order's
 * status, source and courier. A barcode frame is drawn with ZXing's Code 128 writer and handed to
 * the shadow camera's preview callback. The test then waits on the single decoding pool before
 * settling the UI. The company chooser must be answered first, and it appears only after the
 * window reports focus.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.home.activity.YDPFullScreenScanning;
import com.prisalin.common.manager.ThreadManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExpressScanningTest extends ExpressJobTest {

    /** Opens 扫描取件 and chooses the company in the chooser that shows when its window gets focus. */
    static YDPFullScreenScanning scanToTake(Activity express, int company) {
        YDPFullScreenScanning scan = (YDPFullScreenScanning) tap(express, R.id.tv_scanning_to_take);
        // The focus change is called directly so that the chooser popup exists before it is read.
        scan.onWindowFocusChanged(true);
        popup().findViewById(company).performClick();
        return scan;
    }

    /** The first text of the result popup: 扫描成功 or 扫描失败. */
    static String result() {
        // The popup's root is a ViewGroup whose first child is the text view holding the result.
        return ((TextView) ((ViewGroup) popup()).getChildAt(0)).getText().toString();
    }

    /** A camera preview frame (luminance) of a Code 128 barcode, turned as the scanner turns it back. */
    static byte[] frame(String code, int width, int height) throws WriterException {
        // The bars are sized for the turned frame: their length runs along the frame height at 80%
        // of it, and their height is a third of the frame width. For a 640x480 preview this asks
        // for a 384-wide, 213-high matrix.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, height * 8 / 10, width / 3);
        byte[] frame = new byte[width * height];
        // The frame starts all white (255), so only bar modules become dark.
        Arrays.fill(frame, (byte) 255);
        // These offsets centre the matrix, with its width laid along the frame height and its
        // height along the frame width.
        int left = (height - bars.getWidth()) / 2;
        int top = (width - bars.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps frame pixel (x, y) to matrix (column, row) turned a quarter, with columns
                // counted up from the bottom of the frame. With height 480 and left 48, y = 431
                // reads column 0 and y = 48 reads column 383, the last.
                int column = height - 1 - y - left;
                int row = x - top;
                // Pixels outside the centred matrix fail the bounds checks and stay white.
                if (column >= 0 && row >= 0 && column < bars.getWidth() && row < bars.getHeight() && bars.get(column, row)) {
                    frame[y * width + x] = 0;
                }
            }
        }
        return frame;
    }

    /** Hands the camera's preview callback a frame and waits for the scanner to decode it. */
    static void showFrame(YDPFullScreenScanning scan, String code) throws Exception {
        // The frame must match the preview size of the camera the scanner opened, so the size is
        // read from it.
        Camera camera = scan.scanTypeProvider.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        ExecutorService decoder = ThreadManager.getSinglePool();
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        // Blocks for up to ten seconds on the decoding pool so the result has been posted before
        // the UI is settled.
        decoder.awaitTermination(10, TimeUnit.SECONDS);
        AppStart.settle(scan);
    }

    @Test
    public void aCameraFrameTakesTheWaybillAndOneThatIsNoWaybillNumberFails() throws Exception {
        YDPFullScreenScanning scan = scanToTake(openExpress("13820000002", "exp002"), R.id.tv_yundaexpress);
        showFrame(scan, "3820000000201");
        assertEquals("扫描成功", result());
        // Taking with this company records the order as taken (status 2) with source yd.
        assertEquals("2", order("3820000000201").get("orderStatus").getAsString());
        assertEquals("yd", order("3820000000201").get("orderFrom").getAsString());

        // ABC12345 is a valid barcode but not a waybill number, so the result is 扫描失败.
        showFrame(scan, "ABC12345");
        assertEquals("扫描失败", result());
    }

    @Test
    public void theHandheldTerminalsBroadcastTakesAWaybillOfAnotherCompanyOnce() {
        // The test relies on this model for the scan screen to accept the terminal's broadcast,
        // whose action and extras (the barocode bytes and their length) follow.
        ShadowBuild.setModel("i6200S");
        YDPFullScreenScanning scan = scanToTake(openExpress("13820000002", "exp002"), R.id.tv_otherexpress);
        byte[] code = "3820000000202".getBytes();
        Intent broadcast = new Intent("urovo.rcv.message").putExtra("barocode", code).putExtra("length", code.length);
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        AppStart.settle(scan);
        assertEquals("扫描成功", result());
        assertEquals("third", order("3820000000202").get("orderFrom").getAsString());
        // The take is also stored in the local database under the courier's phone with upload
        // status 1.
        assertEquals("3820000000202", new ReceiveScanService().findByUploadStatus(1, "13820000002").get(0).getShipID());

        // Sending the same broadcast again is refused with 该运单已扫描 instead of a second take.
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        AppStart.settle(scan);
        assertTrue(ShadowToast.showedToast("该运单已扫描"));
    }

    @Test
    public void aTypedWaybillIsTakenAndABadUnknownOrRepeatedNumberIsNot() {
        YDPFullScreenScanning scan = scanToTake(openExpress("13820000002", "exp002"), R.id.tv_yundaexpress);
        typeWaybill(scan, R.id.et_waybyno_prisalin, "3820000000203");
        assertEquals("扫描成功", result());
        // A typed take assigns the server order to this courier's id.
        assertEquals("182002", order("3820000000203").get("deliveryManId").getAsString());

        // Typing the same number again fails, and so does …299, which leaves no server order. The
        // screen refuses the '#' number before any order exists for it.
        typeWaybill(scan, R.id.et_waybyno_prisalin, "3820000000203");
        assertEquals("扫描失败", result());
        typeWaybill(scan, R.id.et_waybyno_prisalin, "3820000000299");
        assertEquals("扫描失败", result());
        assertNull(order("3820000000299"));
        typeWaybill(scan, R.id.et_waybyno_prisalin, "38200#0000204");
        assertTrue(ShadowToast.showedToast("运单号不合法"));
        assertNull(order("38200#0000204"));
    }

    /** A full-screen scan for another box hands the waybill back to the screen that asked for it, as a scan for the current box does. */
    @Test
    public void aFullScreenScanForAnotherBoxGoesBackWithTheWaybill() throws Exception {
        YDPFullScreenScanning scan = scanToTake(openExpress("13820000002", "exp002"), R.id.tv_yundaexpress);
        // With the scan type switched after opening, a decoded frame finishes the screen with the
        // screen's own result code and the waybill in scan_result.
        scan.setScanType(ZBarScanType.Scan_ToOther_FULL);
        showFrame(scan, "3820000000205");
        assertTrue(scan.isFinishing());
        assertEquals(scan.SCAN_RESULT_CODE, shadowOf(scan).getResultCode());
        assertEquals("3820000000205", shadowOf(scan).getResultIntent().getStringExtra("scan_result"));
    }
}
