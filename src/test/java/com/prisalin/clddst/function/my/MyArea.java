package com.prisalin.clddst.function.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;

/** What the my-area tests do as a courier would: open the personal centre, answer the camera. */
final class MyArea {

    private MyArea() {
    }

    /** Logs in and opens the personal centre from the drawer's head. */
    static Activity personalCentre(String phone) {
        return JobTest.tap(AppStart.logIn(phone, "abc123"), R.id.ll_head);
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
        JobTest.popup().findViewById(R.id.tv_photo).performClick();
        answerWithPicture(screen);
    }
}
