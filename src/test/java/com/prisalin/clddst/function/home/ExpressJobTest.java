package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;

import org.robolectric.annotation.Config;

/** The express dispatch jobs (骑士速递), on a screen tall enough to show every row of their lists. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ExpressJobTest extends JobTest {

    /** Logs in and opens 骑士速递 from the order list's drawer. */
    static Activity openExpress(String phone, String password) {
        Activity express = tap(AppStart.logIn(phone, password), R.id.tv_express_modernists);
        assertEquals(YDPExpressModernistsActivity.class, express.getClass());
        return express;
    }

    /** Types a waybill number into the screen's manual entry popup and adds it. */
    static void typeWaybill(Activity screen, int field, String number) {
        screen.findViewById(R.id.tv_record_manually).performClick();
        View entry = popup();
        ((EditText) entry.findViewById(field)).setText(number);
        entry.findViewById(R.id.tv_add).performClick();
        AppStart.settle(screen);
    }

    /** Taps the screen's exception button, picks the reason in that row of the dialog and confirms it and the warning after it. */
    static void reportException(Activity screen, int button, int reason) {
        screen.findViewById(button).performClick();
        ListView reasons = (ListView) dialog().findViewById(R.id.lv_reason);
        reasons.performItemClick(reasons.getChildAt(reason), reason, reason);
        tapInDialog(R.id.tv_confirm);
        tapInDialog(R.id.btn_true);
    }

    /** The server's express order of a waybill number. */
    static JsonObject order(String originId) {
        return find(AppStart.server.getState().expressOrders, "originId", originId);
    }
}
