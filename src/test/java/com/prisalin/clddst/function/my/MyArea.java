package com.prisalin.clddst.function.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the my-area tests do as a courier would: open the personal centre, fill fields, answer popups, dialogs and the camera. */
final class MyArea {

    private MyArea() {
    }

    /** Logs in and opens the personal centre from the drawer's head. */
    static Activity personalCentre(String phone) {
        Activity orderList = AppStart.logIn(phone, "abc123");
        orderList.findViewById(R.id.ll_head).performClick();
        return AppStart.settle(orderList);
    }

    /** Taps a view and follows the screen it opens. */
    static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppStart.settle(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last: its texts, or a tap on one of its buttons. */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Answers the camera (or crop) screen that the app started last with a taken picture. */
    static void answerWithPicture(Activity screen) {
        Intent data = new Intent();
        data.putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    /** Takes a picture for the view through the app's photo popup (camera). */
    static void takePicture(Activity screen, int id) {
        screen.findViewById(id).performClick();
        popup().findViewById(R.id.tv_photo).performClick();
        answerWithPicture(screen);
    }
}
