package com.prisalin.clddst.function.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.complaint.activity.ArbitrationDetailActivity;
import com.prisalin.clddst.function.complaint.activity.NoComplaintDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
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
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the add cell of the appeal photos, ticks the picture in the picker, confirms, and hands the result back. */
    static void choose(Activity detail, File picture) {
        ViewGroup photos = (ViewGroup) detail.findViewById(R.id.snpl_moment_add_photos);
        withText(photos, "+").performClick();
        Activity picker = AppStart.settle(detail);
        View root = picker.getWindow().getDecorView();
        withText(root, picture.getAbsolutePath()).performClick();
        withText(root, "确定").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static JsonObject complaint(String orderId) {
        for (JsonObject complaint : AppStart.server.getState().complaints) {
            if (orderId.equals(complaint.get("orderId").getAsString())) {
                return complaint;
            }
        }
        return null;
    }

    /** The row of the not-appealed list that shows the order. */
    static View row(Activity centre, String orderId) {
        return (View) withText(ComplaintCenterTest.list(centre, 0), "订单编号：" + orderId).getParent();
    }

    @Test
    public void anAppealNeedsAPhotoAndGoesToArbitrationWithItsRemarkAndPhoto() throws IOException {
        File picture = picture("receipt.jpg");
        Activity centre = ComplaintCenterTest.complaintCentre();
        row(centre, "DD18700001").performClick();
        Activity detail = AppStart.settle(centre);
        assertEquals(NoComplaintDetailActivity.class, detail.getClass());
        ((EditText) detail.findViewById(R.id.et_my_complaint)).setText("收件人改了地址");
        detail.findViewById(R.id.btn_submit_complaint).performClick();
        AppStart.settle(detail);
        assertEquals("申诉图片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        choose(detail, picture);
        detail.findViewById(R.id.btn_submit_complaint).performClick();
        AppStart.settle(detail);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("未申诉(1)", ComplaintCenterTest.text(centre, R.id.tv_not_complaint));
        assertEquals("仲裁中(2)", ComplaintCenterTest.text(centre, R.id.tv_arbitration));

        ComplaintCenterTest.list(centre, 1).getChildAt(0).performClick();
        Activity arbitration = AppStart.settle(centre);
        assertEquals(ArbitrationDetailActivity.class, arbitration.getClass());
        assertEquals("备注：收件人改了地址", ComplaintCenterTest.text(arbitration, R.id.tv_appeal_remark));
        assertEquals("所属团队：徐汇骑士团", ComplaintCenterTest.text(arbitration, R.id.tv_knight_hospitaller));
        assertEquals(1, ((BGANinePhotoLayout) arbitration.findViewById(R.id.bga_complaint_evidence_next)).getItemCount());
    }

    @Test
    public void anAppealPastItsTimeIsRefused() throws IOException {
        File picture = picture("late.jpg");
        Activity centre = ComplaintCenterTest.complaintCentre();
        row(centre, "DD18700002").performClick();
        AppStart.settle(centre);
        assertEquals("你已错过申请时间", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        row(centre, "DD18700002").findViewById(R.id.iv_complaint).performClick();
        Activity detail = AppStart.settle(centre);
        assertEquals("错过申诉时间", ComplaintCenterTest.text(detail, R.id.tv_count_time));
        choose(detail, picture);
        detail.findViewById(R.id.btn_submit_complaint).performClick();
        AppStart.settle(detail);
        assertEquals("你已错过申请时间", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", complaint("DD18700002").get("status").getAsString());
    }
}
