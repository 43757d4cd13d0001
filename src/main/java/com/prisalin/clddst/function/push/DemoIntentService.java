/*
 * Receives callbacks from the push SDK and turns transmitted payloads into system notifications.
 * Each payload is acknowledged, decoded to text and forwarded to CappApplication; analysisPush
 * must also find a JSON notice in it before a notification is shown. The client id is forwarded as
 * well, and the other callbacks only log. The notice's url chooses which screen the notification
 * opens, and for order pushes it also chooses a custom sound. The notification builder, media
 * player and last-play time are instance fields reused across pushes, a static counter tags
 * repeated test payloads, and every notification shares id 1.
 */
package com.prisalin.clddst.function.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.activity.YDPNewsCenterActivity;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPWebViewsActivity;
import com.prisalin.clddst.function.login.activity.YDPNewLoginActivity;
import com.prisalin.clddst.function.my.model.PushRefreshEvent;
import com.prisalin.clddst.function.my.activity.YDPMyActivity;
import com.prisalin.clddst.function.push.net.TextMessageJx;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息 onReceiveClientId 接收 cid onReceiveOnlineState cid
 * 离线上线通知 onReceiveCommandResult 各种事件处理回执
 */
public class DemoIntentService extends GTIntentService {
	/**
	 * 为了观察透传数据变化.
	 */
	private static int payloadCounter = 0;
	/**
	 * 振动
	 */
	boolean vibrateEnabled ;
	/**
	 * 声音
	 */
	boolean soundEnabled;

	/**
	 * Rebuilt on every showNotification call, using the channel-aware constructor on Android 8.0
	 * and later; it only carries settings from the build steps to notify.
	 */
	private Notification.Builder notificationBuilder;
	/**
	 * Wall-clock time of the last order-sound start. It is 0 at creation, so the first order push
	 * always clears the 10 second gap below.
	 */
	private long lastPlayTime = 0;


	/**
	 * Player for the order sounds. Each order push releases and replaces it, and a skipped sound
	 * releases and nulls it; after a started sound it stays assigned.
	 */
	private MediaPlayer mediaPlayer;
	public DemoIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		Log.d("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

		Log.d("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
				+ pkg + "\ncid = " + cid);

		if (payload == null) {
			Log.e("GetuiSdkDemo", "receiver payload = null");
		} else {
			// Decodes the bytes with the platform default charset, which is UTF-8 on Android.
			String data = new String(payload);
			Log.d("GetuiSdkDemo", "receiver payload = " + data);

			// A payload equal to the push_transmission_data string gets a running suffix so
			// repeats can be told apart: the first becomes that string plus "-0", the next "-1".
			// The static counter lasts as long as the process.
			if (data.equals(getResources().getString(R.string.push_transmission_data))) {
				data = data + "-" + payloadCounter;
				payloadCounter++;
			}

			// The same text goes to the notification path and to CappApplication with what 0.
			// onReceiveClientId uses what 1, so the receiver can tell payloads from client ids.
			showNotification(context,data);
			postMessage(data, 0);
		}

		Log.d("GetuiSdkDemo", "----------------------------------------------------------------------------------------------");
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
		postMessage(clientid, 1);

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

		cmdMessage.getAction();

		// Assumes each command result delivered here is a FeedbackCmdMessage; the cast throws
		// ClassCastException for any other GTCmdMessage type.
		logCommandFeedback((FeedbackCmdMessage) cmdMessage);
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
		Log.d("GetuiSdkDemo", "onNotificationMessageArrived -> " + "appid = " + message.getAppid() + "\ntaskid = " + message.getTaskId()
				+ "\nmessageid = " + message.getMessageId() + "\npkg = " + message.getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = "
				+ message.getTitle() + "\ncontent = " + message.getContent());
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
		Log.d("GetuiSdkDemo", "onNotificationMessageClicked -> " + "appid = " + message.getAppid() + "\ntaskid = " + message.getTaskId()
				+ "\nmessageid = " + message.getMessageId() + "\npkg = " + message.getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = "
				+ message.getTitle() + "\ncontent = " + message.getContent());
	}

	/**
	 * 描述：通知栏显示
	 */
	private void showNotification(Context context, String message) {
		// Returns without showing anything when the payload is not a JSON notice; analysisPush
		// lists each such case.
		TextMessageJx jx=analysisPush(message);
		if (jx == null) {
			return;
		}
		TextMessageJx.TextBean textBean = jx.getText();
		String content = textBean.getContent();
		String url = textBean.getUrl();
		String title = textBean.getTitle();
		long whenTime=System.currentTimeMillis();//获取系统的当前时间。

		// Logged-out users are always sent to the login screen, whatever the url. Logged-in users
		// are routed by the first url keyword that matches, in the order tested. A withdraw url
		// leaves intent null, so that notification opens nothing.
		Intent intent=null;
		//判断用户是否登录

		if (!AppDataManager.getInstance().isLogin()) {
			intent = new Intent(DemoIntentService.this, YDPNewLoginActivity.class);
		} else {
			String flag=null;

			if (url.contains("capp-cancleOrder")) {
				flag = "cancleOrder";
				intent = new Intent(DemoIntentService.this, YDPOrderListActivity.class);
				intent.putExtra("capp", "cancleOrder");
			} else if (url.contains("capp-grabOrder")) {
				flag = "grabOrder";
				intent = new Intent(DemoIntentService.this, YDPOrderListActivity.class);
				intent.putExtra("capp", "grabOrder");
			} else if (url.contains("capp-withDraw")) {
				//提现消息不设置跳转页面
			} else if (url.contains("capp-mgs")) {
				intent = new Intent(DemoIntentService.this, YDPNewsCenterActivity.class);
			} else if (url.contains("capp-audit")) {
				intent = new Intent(DemoIntentService.this, YDPMyActivity.class);
			} else {
				intent = new Intent(DemoIntentService.this, YDPWebViewsActivity.class);
				intent.putExtra("url", url);
			}

			// Posted only for logged-in users, and flag is null except for the two order kinds.
			// YDPUploadDataActivity.onEvent ignores the "message" title.
			CardItem<String> cardItem = new CardItem<>("message", flag);
			EventBus.getDefault().post(cardItem);
			EventBus.getDefault().post(new PushRefreshEvent());

		}
		// Request code 0 is shared by every push, so a later push that targets the same activity
		// reuses the earlier PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras, such as
		// the web view url.
		PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(DemoIntentService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//创建通知
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    //8.0及以上
			NotificationChannel channel = new NotificationChannel ("NOTIFY_ID1", "Channel1", NotificationManager.IMPORTANCE_HIGH);
			// Creating a channel that already exists keeps its stored importance, so changing
			// IMPORTANCE_HIGH here has no effect on devices where NOTIFY_ID1 was already created.
			manager.createNotificationChannel(channel);
			notificationBuilder = new Notification.Builder(context,"NOTIFY_ID1");
		}else{
		    //8.0以下
			notificationBuilder = new Notification.Builder(context);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        //接单铃声
		if (url.contains("capp-cancleOrder")) {
			// The second setDefaults call below replaces DEFAULT_ALL. That leaves lights plus
			// vibration when vibrateEnabled is set (4 | 2 = 6), or lights alone (4). Sound is left
			// to the media player, whose resource id becomes 0 when soundEnabled is false.
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= vibrateEnabled ? Notification.DEFAULT_VIBRATE : 0;
			int rawId = R.raw.cancel_order;
			rawId=soundEnabled?rawId:0;
			notificationBuilder.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.logo)
					.setTicker(content)
					.setContentTitle("通知")
					.setContentText(content)
					.setDefaults(defaults)
					.setContentIntent(pendingIntent);
			// Releases the previous player before replacing it, so its native resources are freed.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(context, rawId);
		} else if (url.contains("capp-grabOrder")){
			// Same defaults as the cancel case, but the new-order sound does not depend on
			// soundEnabled.
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= vibrateEnabled ? Notification.DEFAULT_VIBRATE : 0;
            int rawId = R.raw.new_order;
            notificationBuilder.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.logo)
					.setTicker(content)
					.setContentTitle("通知")
					.setContentText(content)
					.setDefaults(defaults)
					.setContentIntent(pendingIntent);

			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(context, rawId);

		} else{
			// Other pushes keep all system defaults (sound, vibration and lights) and fall back to
			// a fixed title when the payload has none.
			notificationBuilder.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.logo)
					.setTicker(content)
					.setContentTitle(title==null?"推送消息":title)
					.setContentText(content)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent);
		}
		//发送通知

		long elapsed = System.currentTimeMillis()-lastPlayTime;
		// A sound starts only when a player exists, is not already playing, and more than 10000 ms
		// have passed since the last start; the inner test makes that bound strict. For example, a
		// second order push 4 s after the first gets no sound, and its player is stopped, released
		// and cleared.
		if (mediaPlayer!=null && !mediaPlayer.isPlaying() && elapsed>=10000) {
			if (!mediaPlayer.isPlaying()&&elapsed>10000) {
				mediaPlayer.start();
				lastPlayTime = System.currentTimeMillis();
			}
		} else if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Every push uses id 1, so each notification replaces the previous one instead of
		// stacking.
		manager.notify(1, notificationBuilder.build());
	}


	/**
	 * Expects a JSON object with a "for" string and a "data" string. It returns the parsed
	 * TextMessageJx only when "for" is "notice". It returns null for an empty message, invalid
	 * JSON, a missing key, any other "for" value, or a failed parse of "data".
	 */
	public TextMessageJx analysisPush(String message){
		TextMessageJx textMessageJx = null;
		if (!YDPUIUtils.notNull(message)) {
			YDPUIUtils.showToastDebug("消息为空");
			return textMessageJx;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(message);
			// getString throws JSONException when a key is missing; the catch below handles it and
			// the method returns null.
			String forInfo = jsonObject.getString("for");
			String notice = jsonObject.getString("data");
			if ("notice".equals(forInfo)){
				try {
					// A parse failure is logged and leaves the result null.
					textMessageJx = JsonUtils.parseJson(notice,TextMessageJx.class);
				} catch (Exception e) {
					Log.e("GetuiSdkDemo", "parse notice failed", e);
				}
				if (textMessageJx!=null){
					return textMessageJx;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return textMessageJx;
	}

	private void logCommandFeedback(FeedbackCmdMessage cmdMessage) {
		String appid = cmdMessage.getAppid();
		String taskId = cmdMessage.getTaskId();
		String actionId = cmdMessage.getActionId();
		String result = cmdMessage.getResult();
		long timestamp = cmdMessage.getTimeStamp();
		String cid = cmdMessage.getClientId();

		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = "
				+ result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}

	/**
	 * Takes a Message from the shared pool and hands it to CappApplication; what tags the kind of
	 * text, 0 for a payload and 1 for a client id.
	 */
	private void postMessage(String data, int what) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = data;
		CappApplication.sendMessage(msg);
	}
}
