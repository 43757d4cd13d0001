package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The express dispatch jobs (骑士速递), on a screen tall enough to show every row of their lists. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ExpressJobTest extends JobTest {

    /** Logs in and opens 骑士速递 from the order list's drawer. */
    static Activity openExpress(String phone, String password) {
        Activity express = tap(AppStart.logIn(phone, password), R.id.tv_express_modernists);
        assertEquals(YDPExpressModernistsActivity.class, express.getClass());
        return express;
    }

    static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppStart.settle(screen);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types a waybill number into the screen's manual entry popup and adds it. */
    static void type(Activity screen, int field, String number) {
        screen.findViewById(R.id.tv_record_manually).performClick();
        View entry = popup().getContentView();
        ((EditText) entry.findViewById(field)).setText(number);
        entry.findViewById(R.id.tv_add).performClick();
        AppStart.settle(screen);
    }

    /** Hands the result of a screen that finished back to the screen that started it, as Android does. */
    static Activity back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        return AppStart.settle(to);
    }

    /** The server's express order of a waybill number. */
    static JsonObject order(String originId) {
        for (JsonObject order : AppStart.server.getState().expressOrders) {
            if (originId.equals(order.get("originId").getAsString())) {
                return order;
            }
        }
        return null;
    }
}
