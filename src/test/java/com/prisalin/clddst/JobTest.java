package com.prisalin.clddst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A test of the app's jobs: the stub server runs for the class, and each test ends the app it
 * started. Below, what a courier does on a screen (tap, read, type, answer a popup or dialog), for
 * every group's tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    @After
    public void endTheApp() {
        AppStart.closeAll();
    }

    /** Taps a view and follows the screen it opens. */
    public static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppStart.settle(screen);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last: itself, its texts, or a tap on one of its views. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    public static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    public static void tapInDialog(String text) {
        View view = withText(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the dialog shows no " + text);
        }
        view.performClick();
    }

    /** Taps the button of the dialog shown last when it shows one with that word (the app asks some questions only the first times). */
    public static void confirmIfAsked(String button) {
        Dialog dialog = dialog();
        View view = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), button) : null;
        if (view != null) {
            view.performClick();
        }
    }

    /** The first shown view under root that shows the text; null when there is none. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Hands the result a finished screen set to the screen that started it, as the system does. */
    public static Activity back(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return AppStart.settle(caller);
    }

    /** The first of the stub server's rows whose field holds the value; null when none does. */
    public static JsonObject find(Iterable<? extends JsonElement> rows, String field, String value) {
        for (JsonElement row : rows) {
            if (value.equals(row.getAsJsonObject().get(field).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Drags a finger on the view from one height to another and lets go (a pull to refresh or to load more). */
    public static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
