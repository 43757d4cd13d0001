/*
 * Calls each public static ActivityNavigator method whose first parameter accepts an activity,
 * from a new YDPFirstActivity with sample arguments, then builds and runs the screen from the
 * intent the call fired. Failures are keyed by screen and dropped for any screen that another
 * method started, so a screen passes when at least one way of opening it works.
 */
package com.prisalin.clddst.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ActivityNavigatorTest extends JobTest {

    /** The extras a screen needs in the shape its real caller builds them. */
    private static final String GRAB_ORDER_JSON = "{\"receiverAddress\":[\"黄浦区1号\"],"
            + "\"receiverProvinceList\":[\"上海市\"],\"receiverCityList\":[\"上海城区\"],"
            + "\"receiverCountryList\":[\"黄浦区\"],\"deliveryTotalTips\":\"5\"}";

    /**
     * Each screen must start from at least one navigator method that opens it, with the extras
     * that method passes (an overload that no screen calls may hand a screen what it can't read).
     */
    @Test
    public void everyScreenTheNavigatorOpensStarts() throws Exception {
        // The TreeMap keeps failure messages in sorted order, and a later failure for the same
        // screen replaces the earlier one.
        Map<String, String> failures = new TreeMap<>();
        Set<String> started = new HashSet<>();
        for (Method method : ActivityNavigator.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0 || !types[0].isAssignableFrom(YDPFirstActivity.class)) {
                continue;
            }
            // Each method gets a new host, so getNextStartedActivity sees only the intent this
            // call fired.
            ActivityController<YDPFirstActivity> hostController = Robolectric.buildActivity(YDPFirstActivity.class).setup();
            Activity host = hostController.get();
            ActivityController<? extends Activity> screenController = null;
            Object[] args = new Object[types.length];
            args[0] = host;
            for (int i = 1; i < types.length; i++) {
                args[i] = sample(types[i]);
            }
            if (method.getName().equals("goTWaitGrabDetailActivity")) {
                // The last argument is replaced, whatever sample chose for it.
                args[types.length - 1] = GRAB_ORDER_JSON;
            }
            String name = method.getName();
            String screenName = null;
            try {
                method.invoke(null, args);
                Intent intent = shadowOf(host).getNextStartedActivity();
                if (intent == null || intent.getComponent() == null) {
                    // No intent, or an implicit one with no component, leaves no app screen to
                    // build, so the method is not checked.
                    continue;
                }
                screenName = intent.getComponent().getShortClassName();
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screenController = Robolectric.buildActivity(screen, intent).setup();
                // Runs what the screen posted during setup, so its failures are thrown inside this
                // try.
                shadowOf(Looper.getMainLooper()).idle();
                started.add(screenName);
            } catch (Throwable e) {
                // A failure inside the navigator method arrives wrapped in
                // InvocationTargetException, whose cause is the real exception.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.put(screenName == null ? name : screenName, name + ": " + cause);
            }
            end(screenController);
            end(hostController);
        }
        // A screen that started from any method stops counting as a failure, even if another
        // overload could not open it.
        failures.keySet().removeAll(started);
        assertEquals(String.join("\n", failures.values()), 0, failures.size());
        // Guards against the filters skipping nearly every method, which would leave failures
        // empty and pass the first assertion.
        assertTrue(started.size() > 50);
    }

    private static void end(ActivityController<? extends Activity> controller) {
        try {
            if (controller != null) {
                // setup left the screen resumed, so these calls follow lifecycle order; a screen
                // that already finished itself may throw, and that is ignored.
                controller.pause().stop().destroy();
            }
        } catch (RuntimeException e) {
            // already ended by the app
        }
    }

    private static Object sample(Class<?> type) {
        if (type == String.class) return "1";
        if (type == int.class || type == Integer.class) return 1;
        if (type == double.class || type == Double.class) return 1.0;
        if (type == long.class || type == Long.class) return 1L;
        if (type == boolean.class || type == Boolean.class) return true;
        if (Context.class.isAssignableFrom(type)) return null;
        // Any other type becomes a Gson instance built from an empty object, so its fields keep
        // the values construction gives them.
        return new Gson().fromJson("{}", type);
    }
}
