/*
 * Exercises the settings screen: the about page, the update check against the stub server's
 * release list, logging out, and the new-order reminder switch while the ringer is silent. The
 * update test adds a newer release to the server state, accepts the upgrade dialog, and then fakes
 * the download manager to report a finished download. The test expects the app to open the
 * installer from that completion broadcast.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.activity.YDPAboutActivity;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.function.my.activity.YDPSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends JobTest {

    @Test
    public void aboutAndTheUpdateCheckOfTheCurrentAndOfANewerVersion() {
        Activity settings = tap(AppStart.logIn("13850000001", "abc123"), R.id.tv_setting);
        assertEquals(YDPSettingActivity.class, settings.getClass());
        assertEquals("当前版本V1.0.0", text(settings, R.id.tv_update));
        assertEquals(YDPAboutActivity.class, tap(settings, R.id.tv_about).getClass());

        tap(settings, R.id.ll_update);
        // With no newer release on the server, the check only shows a toast.
        assertEquals("当前最新版本", ShadowToast.getTextOfLatestToast());

        // A release with versioncode 2 is added to the server state, so the next check finds a
        // version newer than the installed one.
        JsonObject release = new JsonObject();
        release.addProperty("app_id", "clddst");
        release.addProperty("versioncode", 2);
        release.addProperty("version", "1.1.0");
        release.addProperty("apk_url", "https://example.invalid/clddst-1.1.0.apk");
        release.addProperty("isForceUpdate", false);
        AppStart.server.getState().appReleases.add(release);
        tap(settings, R.id.ll_update);
        assertEquals("新版本升级！", dialogText(R.id.tv_title));
        assertEquals("当前版本V1.0.0 最新版本1.1.0", dialogText(R.id.tv_message));

        // Once downloaded, the installer opens the file through the app's provider, not by its path.
        shadowOf(settings.getPackageManager()).addPackage("com.android.providers.downloads");
        tapInDialog(R.id.btn_true);
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download queued by accepting the dialog is found as the first row of an unfiltered
        // query.
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // Marks that request as successful and broadcasts its completion with its ID, as the
        // system would.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the main looper so the completion broadcast is delivered and handled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void loggingOutGoesBackToTheLoginEntryWithTheOrderListGone() {
        Activity orderList = AppStart.logIn("13850000001", "abc123");
        Activity settings = tap(orderList, R.id.tv_setting);
        settings.findViewById(R.id.tv_exit).performClick();
        tapInDialog(R.id.btn_positive);
        // Confirming logout lands on the login entry screen and finishes the order list
        // underneath.
        assertEquals(YDPFirstActivity.class, AppStart.settle(settings).getClass());
        assertTrue(orderList.isFinishing());

        // All activities are closed and the app is started again from the splash screen. Landing
        // on the entry screen shows the login was not kept.
        AppStart.closeAll();
        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }

    @Test
    public void theNewOrderReminderIsSwitchedOffWhileThePhoneIsSilent() {
        Activity settings = tap(AppStart.logIn("13850000001", "abc123"), R.id.tv_setting);
        ((AudioManager) settings.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity reminders = tap(settings, R.id.tv_hint_set);
        Switch newOrder = (Switch) reminders.findViewById(R.id.iv_new_order_prompt);
        assertTrue(newOrder.isChecked());
        // The read defaults to true, so the later false can only come from a stored value.
        assertTrue(AppDataManager.getPublicSP().getBoolean("new_order_isOpen", true));

        newOrder.performClick();
        assertFalse(newOrder.isChecked());
        assertFalse(AppDataManager.getPublicSP().getBoolean("new_order_isOpen", true));
    }
}
