/*
 * Covers registering a courier as a salesman from the delivery settings. A certified courier fills
 * in the form, picks an address and confirms the branch, after which the same entry shows the
 * stored registration. An uncertified courier is sent to identity authentication instead. Two
 * public static helpers add a second county named 朝阳区 under a different city and pick it in the
 * address picker. These let a test check that the registration sends that county's own codes.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPAlRegisteredSalesActivity;
import com.prisalin.clddst.function.home.activity.YDPRegisterSalesActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.clddst.function.my.db.service.ProvinceModelService;
import com.prisalin.clddst.function.my.db.service.YDPCityModelService;
import com.prisalin.clddst.function.my.db.service.YDPCountryModelService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SalesmanTest extends JobTest {

    /** From the drawer's settings to the delivery settings, where the register entry is. */
    private static Activity deliverySettings(String phone) {
        // The login lands on the order list. The two taps open the drawer's settings and then the
        // delivery settings.
        return tap(tap(AppStart.logIn(phone, "abc123"), R.id.tv_setting), R.id.tv_delivery);
    }

    /**
     * Adds 吉林省, its 长春市 and that city's 朝阳区 to the area tables, once the regions the login
     * imports (with 北京城区's 朝阳区) are in.
     */
    public static void addChangchunChaoyang() throws InterruptedException {
        // Polls at most 50 times at 100 ms each, so it waits up to about 5 seconds. If no 朝阳区
        // appears in that time, it adds the rows anyway.
        YDPCountryModelService counties = new YDPCountryModelService();
        for (int i = 0; i < 50 && counties.findModelByName("朝阳区").isEmpty(); i++) {
            Thread.sleep(100);
        }
        YDPProvinceModel jilin = new YDPProvinceModel();
        jilin.setProvinceCode("220000");
        jilin.setProvinceName("吉林省");
        // Each row is written with addOrUpdateModel, so running this twice with the same codes
        // goes through the update path.
        new ProvinceModelService().addOrUpdateModel(jilin);
        YDPCityModel changchun = new YDPCityModel();
        changchun.setProvinceCode("220000");
        changchun.setCityCode("0431");
        changchun.setCityAdcode("220100");
        changchun.setCityName("长春市");
        new YDPCityModelService().addOrUpdateModel(changchun);
        YDPCountryModel chaoyang = new YDPCountryModel();
        // The county's city code is set to the city's adcode 220100, not to its cityCode 0431. Its
        // countycode field holds 0431.
        chaoyang.setCityCode("220100");
        chaoyang.setCountycode("0431");
        chaoyang.setCountryadcode("220104");
        chaoyang.setCountyName("朝阳区");
        counties.addOrUpdateModel(chaoyang);
    }

    /** In the address picker that screen has just opened, picks 吉林省 (the third province) and its first city and county. */
    public static void pickChangchunChaoyang(Activity screen) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The picker is taken to be the last child added to the activity's content view once the
        // address field has been clicked.
        OptionsPickerView picker = (OptionsPickerView) content.getChildAt(content.getChildCount() - 1);
        ((Spinner) picker.getChildAt(1)).setSelection(2);
        // Settling lets the picker's dependent lists refresh for the new selection before
        // confirming.
        AppStart.settle(screen);
        // Confirms the picker's current selection as if its confirm button had been pressed.
        picker.returnData(null);
    }

    @Test
    public void aCertifiedCourierRegistersAsASalesmanAndThenSeesTheRegistration() {
        Activity delivery = deliverySettings("13850000006");
        Activity form = tap(delivery, R.id.tv_register);
        assertEquals(YDPRegisterSalesActivity.class, form.getClass());
        // The ID number arrives masked, with only the first three and last four digits shown.
        assertEquals("310***********3025", text(form, R.id.tv_id_no));
        type(form, R.id.et_salesman_code, "0101");
        type(form, R.id.et_detail_address, "天钥桥路6号");
        form.findViewById(R.id.tv_select_address).performClick();
        ViewGroup content = (ViewGroup) form.findViewById(android.R.id.content);
        ((OptionsPickerView) content.getChildAt(content.getChildCount() - 1)).returnData(null);
        assertEquals("上海市上海城区黄浦区", text(form, R.id.tv_select_address));

        type(form, R.id.et_branch_code, "209999");
        // An unknown branch code keeps the form on screen, which assertSame checks through the
        // screen tap hands back, and the server's error appears as a toast.
        assertSame(form, tap(form, R.id.tv_submit));
        assertEquals("网点编码不存在", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_branch_code, "201002");
        tap(form, R.id.tv_submit);
        // A known branch code asks for confirmation, showing the branch name with its code, before
        // anything is submitted.
        assertEquals("上海徐汇漕溪北路网点(201002)", dialogText(R.id.tv_hint));
        tapInDialog(R.id.btn_true);
        AppStart.settle(form);
        assertTrue(form.isFinishing());

        // After registering, the same entry opens the registered-salesman screen instead of the
        // form.
        Activity registration = tap(delivery, R.id.tv_register);
        assertEquals(YDPAlRegisteredSalesActivity.class, registration.getClass());
        assertEquals("上海徐汇漕溪北路网点(201002)", text(registration, R.id.tv_branch_code));
        assertEquals("0101", text(registration, R.id.tv_salesman_code));
        assertEquals("褚骑士", text(registration, R.id.tv_name));
    }

    /** A county whose name another city's county also has is registered with its own code. */
    @Test
    public void aCountyNamedLikeOneInAnotherCityIsRegisteredWithItsOwnCode() throws InterruptedException {
        List<JsonObject> salesmen = AppStart.server.getState().salesmen;
        // Drops any earlier registration of this courier from the stub server's list, so the form
        // opens and the new record is the only one for it.
        salesmen.removeIf(record -> "100506".equals(record.get("deliveryManId").getAsString()));
        Activity delivery = deliverySettings("13850000006");
        addChangchunChaoyang();

        Activity form = tap(delivery, R.id.tv_register);
        type(form, R.id.et_detail_address, "红旗街1号");
        form.findViewById(R.id.tv_select_address).performClick();
        pickChangchunChaoyang(form);
        assertEquals("吉林省长春市朝阳区", text(form, R.id.tv_select_address));
        type(form, R.id.et_branch_code, "201002");
        tap(form, R.id.tv_submit);
        tapInDialog(R.id.btn_true);
        AppStart.settle(form);

        // The new registration is appended last. Removing it here also takes it out of the shared
        // list.
        JsonObject salesman = salesmen.remove(salesmen.size() - 1);
        assertEquals("100506", salesman.get("deliveryManId").getAsString());
        // The codes are those of 长春市 and its 朝阳区, not of the Beijing county with the same name.
        assertEquals("220100", salesman.get("cityCode").getAsString());
        assertEquals("220104", salesman.get("countyCode").getAsString());
    }

    @Test
    public void anUncertifiedCourierIsSentToCertifyFirst() {
        Activity delivery = deliverySettings("13850000003");
        tap(delivery, R.id.tv_register);
        // Without identity certification, a dialog appears instead of the form. Confirming it
        // opens the authentication screen.
        assertEquals("您尚未进行身份认证", dialogText(R.id.tv_message));
        tapInDialog(R.id.btn_true);
        assertEquals(YDPIdentityAuthenticationActivity.class, AppStart.settle(delivery).getClass());
    }
}
