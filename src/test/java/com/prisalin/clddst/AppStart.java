package com.prisalin.clddst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.printer.label.PrinterFactory;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.common.net.ok.OkHttpManager;
import com.prisalin.common.utils.SpUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.prisalin.dp.cipher.TokenCipher;
import com.prisalin.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

/**
 * The app's start here: Robolectric is its host. main() starts the stub server from stubs/, points
 * the app at it (the setting clddst.server.url), starts CappApplication and SplashActivity, lets
 * the main looper run, follows the screens the app opens and prints the one it shows, with its
 * texts. Tests use {@link #startServer()}, {@link #launch} and {@link #settle} the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static StubServer server;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        int port = server.start(0, new File(System.getProperty("clddst.seed", "stubs/server/seed.json")));
        System.setProperty("clddst.server.url", "http://127.0.0.1:" + port + "/appserver/interface.do");
        System.setProperty("clddst.time.url", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        print(launch(SplashActivity.class, null));
        closeAll();
    }

    /**
     * From a fresh install's start, logs in with the phone and password as a courier does (login
     * entry, phone, password) and returns the screen the app then rests on (the order list).
     */
    public static Activity logIn(String phone, String password) {
        return logIn(passwordScreen(launch(SplashActivity.class, null), phone), password);
    }

    /** From the login entry: its login button, the phone typed, next; the screen that then asks for the password. */
    public static Activity passwordScreen(Activity first, String phone) {
        first.findViewById(R.id.btn_login).performClick();
        Activity phoneScreen = settle(first);
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.btn_next).performClick();
        return settle(phoneScreen);
    }

    /** Types the password and taps login; returns the screen the app then rests on. */
    public static Activity logIn(Activity passwordScreen, String password) {
        ((EditText) passwordScreen.findViewById(R.id.et_pwd)).setText(password);
        passwordScreen.findViewById(R.id.tv_login).performClick();
        return settle(passwordScreen);
    }

    /** The screens started here, so that a test can end them all (the app keeps static state). */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts a screen and follows the screens it opens until the app rests. */
    public static Activity launch(Class<? extends Activity> screen, Intent intent) {
        return settle(start(screen, intent));
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** As when the screen above it closes: the screen pauses and resumes, and the app rests again. */
    public static Activity resume(Activity screen) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
        return settle(screen);
    }

    /**
     * Ends every screen started here, newest first, and forgets what the app and the native cipher
     * keep in memory (preferences cached in static fields, cipher keys, the Bluetooth link and its
     * printers, the last tap's time, the file provider's roots), as the end of its process would
     * (the next test's app is a fresh install).
     */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended by the app
            }
        }
        started.clear();
        for (Class<?> type : new Class<?>[] {AppDataManager.class, SpUtils.class, TokenCipher.class, BluetoothManager.class, PrinterFactory.class, YDPUIUtils.class, FileProvider.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.getType().isPrimitive() && (field.getType() != long.class || Modifier.isFinal(modifiers))) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.getType() == long.class) {
                        field.setLong(null, 0);
                    } else if (Map.class.isAssignableFrom(field.getType())) {
                        ((Map<?, ?>) field.get(null)).clear();
                    } else if (!Modifier.isFinal(modifiers)) {
                        field.set(null, null);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Runs the main looper (with the network's replies) and follows each screen that starts, until
     * ten rounds in a row (five seconds of the looper's clock) start no screen and leave no request
     * in flight.
     */
    public static Activity settle(Activity shown) {
        Dispatcher network = OkHttpManager.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        for (int round = 0; round < 100 && quiet < 10; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && shown != null) {
                next = shadowOf(shown).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    shown = start(type, next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = 0;
                continue;
            }
            quiet = network.runningCallsCount() + network.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return shown;
    }

    /** Prints the screen's class and the texts it shows. */
    public static void print(Activity shown) {
        System.out.println("screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
