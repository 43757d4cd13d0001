/*
 * Builds status bar notifications through one shared NotificationCompat.Builder and posts them
 * with the system NotificationManager, both obtained from YDPUIUtils.getContext(). The
 * three-argument createStatusNotify only fills the builder. The four-argument form fills it,
 * attaches a PendingIntent for the given Intent, posts under ID_MESSAGE and broadcasts a badge
 * count of one, which needs the launcher activity name found by getLauncherClassName.
 */
package com.prisalin.common.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.NotificationCompat;

import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

/**
 * Description：通知栏消息管理
 */
public class NotifyManager {
    /**
     * Fixed id, so each posted notification replaces the previous one instead of stacking.
     */
    public static final int ID_MESSAGE = 1;

    /**
     * Shared across calls, so settings from an earlier notification, such as its content intent,
     * carry into the next build.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    // 点击通知跳转
    public static final String EXTRA_IS_NOTIFY_CLICK = "extra_is_notify_click";
    public static final String DEFAULT_TICKER = "您有新的消息, 请查看";

    public NotifyManager() {
        mNotificationManager = (NotificationManager) YDPUIUtils.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(YDPUIUtils.getContext());
    }

    public void createStatusNotify(String title, String text, int icon) {
        if (YDPStringUtils.isEmpty(title, text)) {
            return;
        }
        // Only configures the builder; nothing appears until build and notify run, as in the
        // four-argument overload. Auto-cancel removes the notification when tapped.
        mBuilder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(DEFAULT_TICKER)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
    }

    public void createStatusNotify(String title, String text, int icon, Intent intent) {
        if (YDPStringUtils.isEmpty(title, text)) {
            return;
        }
        createStatusNotify(title, text, icon);
        // The extra lets the started activity tell that it came from the notification; the flags
        // start it in a new task, clearing any existing one.
        intent.putExtra(NotifyManager.EXTRA_IS_NOTIFY_CLICK, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
        // extras with this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(YDPUIUtils.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(ID_MESSAGE, notification);
        // Always sets the badge to 1, not a running count.
        setIconBadgeCount(1);
    }

    public static void setIconBadgeCount(int badgeCount) {
        String launcherClassName = getLauncherClassName();
        // An empty name means no launcher activity was found, so no broadcast is sent.
        if (YDPStringUtils.isEmpty(launcherClassName)) {
            return;
        }

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", YDPUIUtils.getContext().getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        YDPUIUtils.getContext().sendBroadcast(intent);
    }

    private static String getLauncherClassName() {
        PackageManager packageManager = YDPUIUtils.getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
        // Returns the first launcher activity from this app's package, comparing package names
        // ignoring case; "" when none matches.
        for (ResolveInfo res : info) {
            if (res.activityInfo.applicationInfo.packageName.equalsIgnoreCase(YDPUIUtils.getContext()
                    .getPackageName())) {
                return res.activityInfo.name;
            }
        }
        return "";
    }
}
