/*
 * Checks choosing and clearing the courier's default express branch from the delivery settings.
 * The chooser lists the cooperation branches and filters them by a typed code. Once a branch is
 * confirmed, the server stores its shop id as the courier's default. Tapping the selected branch
 * again and confirming clears the default, both on screen and on the server.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPChooseDefaultNetworkActivity;

import org.junit.Test;

public class ExpressNetworkTest extends ExpressJobTest {

    /** Taps a branch of the list (selecting it, or clearing it when it was selected) and confirms. */
    static void confirm(Activity choose, RecyclerView branches, int row, Activity settings) {
        // Each call asserts that the row is branch 202001, so the index passed must point at that
        // branch in the list as it currently stands.
        assertEquals("捷运快递(编号202001)", text(branches.getChildAt(row), R.id.tv_network_name));
        branches.getChildAt(row).performClick();
        tap(choose, R.id.tv_sure);
        back(choose, settings);
    }

    @Test
    public void theDefaultNetworkIsChosenFromTheCooperationNetworksAndCleared() {
        Activity settings = tap(tap(AppStart.logIn("13820000005", "exp005"), R.id.tv_setting), R.id.tv_delivery);
        assertEquals("网点编码（201002)", text(settings, R.id.tv_default_code));

        Activity choose = tap(settings, R.id.ll_express_setting);
        assertEquals(YDPChooseDefaultNetworkActivity.class, choose.getClass());
        RecyclerView branches = (RecyclerView) choose.findViewById(R.id.recyclerview);
        assertEquals(3, branches.getChildCount());
        type(choose, R.id.et_input_order, "202001");
        AppStart.settle(choose);
        assertEquals(1, branches.getChildCount());
        // The distance text ends in km. With the suffix stripped, the number must be within 0.1 of
        // 16.1.
        assertEquals(16.1, Double.parseDouble(text(branches.getChildAt(0), R.id.tv_distance).replace("km", "")), 0.1);
        confirm(choose, branches, 0, settings);
        assertEquals("网点编码（202001)", text(settings, R.id.tv_default_code));
        assertEquals("S203", AppStart.server.getState().courier("13820000005").defaultShopId);

        choose = tap(settings, R.id.ll_express_setting);
        // In the fresh, unfiltered list the same branch sits at row 2. Tapping it again clears the
        // default, which the server stores as an empty shop id and the screen shows as 暂未设置.
        confirm(choose, (RecyclerView) choose.findViewById(R.id.recyclerview), 2, settings);
        assertEquals("暂未设置", text(settings, R.id.tv_default_code));
        assertEquals("", AppStart.server.getState().courier("13820000005").defaultShopId);
    }
}
