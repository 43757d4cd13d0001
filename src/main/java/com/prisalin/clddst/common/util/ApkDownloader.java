/*
 * Queues a download with the system DownloadManager into a file named after the id in the apk
 * folder, then waits for the completion broadcast that carries this download's id. When the
 * download has succeeded, the file goes either to RePlugin or, through an ACTION_VIEW intent, to
 * the package installer; when it has failed, nothing further happens. The receiver is registered
 * on the application context rather than the activity, and it unregisters itself after the first
 * broadcast that matches.
 */
package com.prisalin.clddst.common.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.prisalin.clddst.common.config.AppDirectories;
import com.qihoo360.replugin.RePlugin;

import java.io.File;

/**
 * Downloads a new version of the app through the system download manager into the apk folder,
 * and opens the installer once it has arrived.
 */
public class ApkDownloader {

    /**
     * Starts an app update download; once it completes, the file is opened in the system
     * installer.
     */
    public static void downLoadApk(Activity activity, String url, String id) {
        download(activity, url, id, false);
    }

    /**
     * plugin: the file is a plugin and goes to RePlugin instead of the system installer.
     */
    protected static void download(Activity activity, String url, String id, final boolean plugin) {
        final Context app = activity.getApplicationContext();
        final File file = new File(AppDirectories.getInstance().apkDir, id + ".apk");
        // A leftover file with the same id is deleted before queuing, so the file handed on later
        // is only what this download wrote.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(id);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Broadcasts are matched against this id, because ACTION_DOWNLOAD_COMPLETE is sent for
        // every download in the system, not just this one.
        final long downloadId = manager.enqueue(request);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast for another download, or one with no id (read as -1), is ignored,
                // and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering before the status is checked means each receiver handles exactly
                // one completion, whether it succeeded or failed.
                app.unregisterReceiver(this);
                DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
                // Completion is also broadcast for failed downloads, so the status must be
                // STATUS_SUCCESSFUL; a null or empty cursor counts as failure.
                boolean ok = c != null && c.moveToFirst()
                        && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                if (c != null) {
                    c.close();
                }
                if (!ok) {
                    return;
                }
                if (plugin) {
                    RePlugin.install(file.getAbsolutePath());
                } else {
                    // From Android 7 a file uri may not leave the app; the installer reads the file
                    // through the app's FileProvider.
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file)
                            : Uri.fromFile(file), "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the intent is started from the application
                    // context; the read grant lets the installer open the content uri.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    app.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
