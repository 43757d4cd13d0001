/*
 * Receives push SDK callbacks and turns each transmitted message that has a payload into a system
 * notification. onReceiveMessageData logs the message identifiers, decodes the payload to a string
 * and hands it to showNotification, which picks the tap target from the login state held by
 * UserManager. The other callbacks have empty bodies.
 */
package com.prisalin.clddst.function.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.login.activity.LoginActivity;
import com.prisalin.clddst.function.my.event.CloseDrawerEvent;
import com.prisalin.common.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * 个推推送intentService
 */
public class YDPushIntentService extends GTIntentService {
  @Override public void onReceiveServicePid(Context context, int i) {

  }

  @Override public void onReceiveClientId(Context context, String s) {

  }

  @Override public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
    String appid = gtTransmitMessage.getAppid();
    String taskId = gtTransmitMessage.getTaskId();
    String messageId = gtTransmitMessage.getMessageId();
    byte[] payload = gtTransmitMessage.getPayload();
    String packageName = gtTransmitMessage.getPkgName();
    String clientId = gtTransmitMessage.getClientId();
    LogUtils.i("GTIntentService", appid + "/" + taskId + "/" + messageId);


    // A message without a payload is only logged; no notification is shown for it.
    if (payload == null) {
      LogUtils.i("GTIntentService", "payload is null");
    } else {
      // The bytes are decoded with the platform default charset, since no charset is passed.
      String data = new String(payload);
      LogUtils.i("GTIntentService", "payload:" + data);
      showNotification(data);
    }
    LogUtils.i("GTIntentService", appid);
    LogUtils.i("GTIntentService", taskId);
    LogUtils.i("GTIntentService", messageId);
    LogUtils.i("GTIntentService", packageName);
    LogUtils.i("GTIntentService", clientId);
  }

  @Override public void onReceiveOnlineState(Context context, boolean b) {

  }

  @Override public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

  }

  /**
   * 显示一个通知
   */
  private void showNotification(String data) {
    // Every call posts under the same notification id, 1, so a newer notification replaces one
    // still on screen instead of stacking.
    long when = System.currentTimeMillis();
    Intent intent2Activity;
    // Logged-in users are sent to the order list, and a CloseDrawerEvent is posted at once, when
    // the notification is built rather than when it is tapped; everyone else gets the login
    // screen.
    if (UserManager.getInstance().isLogin()) {
      intent2Activity = new Intent(this, OrderListActivity.class);
      EventBus.getDefault().post(new CloseDrawerEvent());
    } else {
      intent2Activity = new Intent(this, LoginActivity.class);
    }
    // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates any matching pending intent
    // rather than creating a second one.
    PendingIntent contentIntent =
        PendingIntent.getActivity(this, 0, intent2Activity,
            PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    // The second setDefaults call replaces DEFAULT_ALL with sound, vibrate and lights;
    // setAutoCancel removes the notification once it is tapped.
    builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).
        setWhen(when).setSmallIcon(R.drawable.logo)
        .setTicker("您有一条新订单，请注意查收")
        .setContentTitle("通知").setContentText("您有一条新订单，请注意查收")
        .setDefaults(Notification.DEFAULT_SOUND
            | Notification.DEFAULT_VIBRATE
            | Notification.DEFAULT_LIGHTS)
        .setContentIntent(contentIntent);
    // 获取NotificationManager实例
    NotificationManager notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);
    // 显示通知
    notificationManager.notify(1, builder.build());
  }

}
