/*
 * Checks the personal centre's monthly figures and statuses, and editing the courier's info
 * through YDPUserInfoActivity. The test adds an order to the stub server before logging in so the
 * month's count and income include it. The edit test saves through the screen's right button and
 * checks the server's Courier record. It then reopens the info screen to see the saved values and
 * the head picture held by AppDataManager. pickArea drives the province, city and county popups by
 * name.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.my.activity.YDPMyActivity;
import com.prisalin.clddst.function.my.activity.YDPUserInfoActivity;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonalCentreTest extends JobTest {

    @Test
    public void theCentreShowsTheMonthsDeliveriesIncomeAndBothStatuses() {
        // A delivered order dated now is added to the server, tied to the courier through
        // deliveryManId, so the centre counts 1 order worth 8.50.
        JsonObject delivered = new JsonObject();
        delivered.addProperty("orderId", "SC13850001");
        delivered.addProperty("state", "3");
        delivered.addProperty("deliveryManId", "100505");
        delivered.addProperty("deliveryTotal", "8.50");
        delivered.addProperty("doneTime", System.currentTimeMillis());
        AppStart.server.getState().orders.add(delivered);

        Activity centre = MyArea.personalCentre("13850000005");
        assertEquals(YDPMyActivity.class, centre.getClass());
        assertEquals("1单", text(centre, R.id.tv_order_count1));
        // The income is shown in the tv_delivery_distance1 field.
        assertEquals("8.50元", text(centre, R.id.tv_delivery_distance1));
        assertEquals("已认证", text(centre, R.id.tv_knightage));
        assertEquals("待审核", text(centre, R.id.tv_identity_authentication));
    }

    /** Opens the area popup of the view and picks the area of that name. */
    private static void pickArea(Activity info, int id, String name) {
        info.findViewById(id).performClick();
        ListView list = (ListView) popup().findViewById(R.id.lv_address);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their YDPAreaModel name, and the first match is clicked.
            if (name.equals(((YDPAreaModel) list.getAdapter().getItem(i)).getName())) {
                // The position is passed both as the position and as the id, and settling lets the
                // pick take effect before the next popup opens.
                list.performItemClick(null, i, i);
                AppStart.settle(info);
                return;
            }
        }
        // A name missing from the list fails the test instead of being skipped silently.
        throw new AssertionError("no area " + name);
    }

    @Test
    public void changedInfoAndHeadPictureAreSavedAndShownAtTheNextOpen() {
        Activity centre = MyArea.personalCentre("13850000002");
        Activity info = tap(centre, R.id.iv_head);
        assertEquals(YDPUserInfoActivity.class, info.getClass());
        assertEquals("上海市", text(info, R.id.tv_province));
        assertEquals("徐汇区", text(info, R.id.tv_county));

        type(info, R.id.et_name, "");
        // An empty name keeps the screen open and saves nothing.
        assertSame(info, tap(info, R.id.right));
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        type(info, R.id.et_name, "吴二");
        info.findViewById(R.id.tv_sex_man).performClick();
        // The areas are picked province first, then city, then county.
        pickArea(info, R.id.tv_province, "浙江省");
        pickArea(info, R.id.tv_city, "宁波市");
        pickArea(info, R.id.tv_county, "海曙区");
        type(info, R.id.et_customer_address, "海曙路1号");
        MyArea.takePicture(info, R.id.rl_head);
        // takePicture answers the camera, and this second answer goes to the next screen the app
        // started after the picture.
        MyArea.answerWithPicture(info);
        tap(info, R.id.right);
        // A successful save finishes the info screen.
        assertTrue(info.isFinishing());

        Courier courier = AppStart.server.getState().courier("13850000002");
        assertEquals("吴二", courier.name);
        // Choosing the man option is stored on the server as sex 0.
        assertEquals(0, courier.sex);
        assertEquals(330203, courier.country);
        assertNotNull(courier.headPic);
        Activity again = tap(centre, R.id.iv_head);
        // After reopening, the user's head in AppDataManager equals the photo the server recorded.
        assertEquals(courier.photo, AppDataManager.getInstance().getUser().head);
        assertEquals("吴二", text(again, R.id.et_name));
        assertEquals("宁波市", text(again, R.id.tv_city));
        assertEquals("海曙路1号", text(again, R.id.et_customer_address));
        assertTrue(again.findViewById(R.id.tv_sex_man).isSelected());
    }
}
