/*
 * Tests appealing a not-yet-appealed complaint. A small JPEG is written into the external DCIM
 * folder, picked through the photo picker, and submitted with a remark. The tests then check
 * toasts, the centre's tab counts, the arbitration detail, and the complaint's status in the
 * server state. The centre and its lists are reached through ComplaintCenterTest's static helpers.
 */
package com.prisalin.clddst.function.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.complaint.activity.ArbitrationDetailActivity;
import com.prisalin.clddst.function.complaint.activity.NoComplaintDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

/** The appeal on a complaint's detail screen: with a remark and photos from the picker, without a photo, past its time. */
public class ComplaintAppealTest extends JobTest {

    /** A picture in the device's camera folder. */
    static File picture(String name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // mkdirs returning false for an existing folder is ignored; a real failure would surface
        // when the stream is opened.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x30 bitmap saved at JPEG quality 90 gives the picker a real image file to
            // list.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the add cell of the appeal photos, ticks the picture in the picker, confirms, and hands the result back. */
    static void choose(Activity detail, File picture) {
        ViewGroup photos = (ViewGroup) detail.findViewById(R.id.snpl_moment_add_photos);
        // The add cell is found by its "+" text inside the photo layout.
        withText(photos, "+").performClick();
        Activity picker = AppStart.settle(detail);
        View root = picker.getWindow().getDecorView();
        // Picker entries are matched by absolute path, so the file must already be written when
        // the picker opens.
        withText(root, picture.getAbsolutePath()).performClick();
        withText(root, "确定").performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes on confirm, and back then delivers its result to the detail screen.
        back(picker, detail);
    }

    static JsonObject complaint(String orderId) {
        // Reads the server-side record, so a test can check what was stored rather than what a
        // screen shows.
        return find(AppStart.server.getState().complaints, "orderId", orderId);
    }

    /** The row of the not-appealed list that shows the order. */
    static View row(Activity centre, String orderId) {
        // The order-number text's parent is taken as the whole row.
        return (View) withText(ComplaintCenterTest.list(centre, 0), "订单编号：" + orderId).getParent();
    }

    @Test
    public void anAppealNeedsAPhotoAndGoesToArbitrationWithItsRemarkAndPhoto() throws IOException {
        File picture = picture("receipt.jpg");
        Activity centre = ComplaintCenterTest.complaintCentre();
        row(centre, "DD18700001").performClick();
        Activity detail = AppStart.settle(centre);
        assertEquals(NoComplaintDetailActivity.class, detail.getClass());
        type(detail, R.id.et_my_complaint, "收件人改了地址");
        tap(detail, R.id.btn_submit_complaint);
        // The remark alone is refused: the toast asks for a photo and the screen stays open.
        assertEquals("申诉图片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        choose(detail, picture);
        tap(detail, R.id.btn_submit_complaint);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("未申诉(1)", text(centre, R.id.tv_not_complaint));
        // The complaint moves from the not-appealed count (2 to 1) to the arbitration count (1 to
        // 2).
        assertEquals("仲裁中(2)", text(centre, R.id.tv_arbitration));

        Activity arbitration = ComplaintCenterTest.openFirstRow(centre, 1);
        assertEquals(ArbitrationDetailActivity.class, arbitration.getClass());
        assertEquals("备注：收件人改了地址", text(arbitration, R.id.tv_appeal_remark));
        assertEquals("所属团队：徐汇骑士团", text(arbitration, R.id.tv_knight_hospitaller));
        assertEquals(1, ((BGANinePhotoLayout) arbitration.findViewById(R.id.bga_complaint_evidence_next)).getItemCount());
    }

    @Test
    public void anAppealPastItsTimeIsRefused() throws IOException {
        File picture = picture("late.jpg");
        Activity centre = ComplaintCenterTest.complaintCentre();
        row(centre, "DD18700002").performClick();
        AppStart.settle(centre);
        // For a complaint past its time, tapping the row shows a dialog rather than the detail
        // screen.
        assertEquals("你已错过申请时间", dialogText(R.id.tv_title));

        // The row's iv_complaint view still opens the detail screen.
        row(centre, "DD18700002").findViewById(R.id.iv_complaint).performClick();
        Activity detail = AppStart.settle(centre);
        assertEquals("错过申诉时间", text(detail, R.id.tv_count_time));
        choose(detail, picture);
        tap(detail, R.id.btn_submit_complaint);
        assertEquals("你已错过申请时间", dialogText(R.id.tv_title));
        // The submit is refused again, and the server status stays "0".
        assertEquals("0", complaint("DD18700002").get("status").getAsString());
    }
}
