/*
 * Checks the identity certification flow opened from the personal centre: refusal of the form,
 * then acceptance. It also checks which screen each seeded courier's status leads to. The form is
 * filled in steps, and the courier's server record is read after each submit.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentitySuccessActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitingIdentityActivity;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IdentityTest extends JobTest {

    @Test
    public void aBadIdNumberOrAMissingPhotoIsRefusedAndAFullFormIsCertified() {
        Activity form = tap(MyArea.personalCentre("13850000003"), R.id.ll_identity_authentication);
        assertEquals(YDPIdentityAuthenticationActivity.class, form.getClass());
        type(form, R.id.et_name, "郑三");
        // This number differs from the one later accepted only in its last digit. The submit stays
        // on the form and opens a popup with a confirm button.
        type(form, R.id.et_identity_no, "330106199208152137");
        assertSame(form, tap(form, R.id.tv_submit));
        assertNotNull(popup().findViewById(R.id.tv_sure));

        type(form, R.id.et_identity_no, "330106199208152136");
        // Front and back photos are given but the hand-held one is not, so the submit is refused
        // with a toast.
        MyArea.takePicture(form, R.id.iv_identity_front);
        MyArea.takePicture(form, R.id.iv_identity_back);
        assertSame(form, tap(form, R.id.tv_submit));
        assertEquals("请上传本人手持身份证", ShadowToast.getTextOfLatestToast());
        // The same Courier object is asserted on after the final submit, so the server updates
        // this record in place.
        Courier courier = AppStart.server.getState().courier("13850000003");
        assertEquals("3", courier.qualificationStatus);

        MyArea.takePicture(form, R.id.iv_hand_identity);
        assertEquals(YDPIdentitySuccessActivity.class, tap(form, R.id.tv_submit).getClass());
        assertEquals("2", courier.qualificationStatus);
        assertEquals("330106199208152136", courier.idCard);
        assertEquals("郑三", courier.realName);
    }

    @Test
    public void aCertifiedCourierSeesTheSuccessScreen() {
        // The screen chosen depends only on the seeded courier's status for the phone.
        assertEquals(YDPIdentitySuccessActivity.class,
                tap(MyArea.personalCentre("13850000001"), R.id.ll_identity_authentication).getClass());
    }

    @Test
    public void aCourierUnderReviewSeesTheWaitingScreen() {
        assertEquals(YDPWaitingIdentityActivity.class,
                tap(MyArea.personalCentre("13850000005"), R.id.ll_identity_authentication).getClass());
    }
}
