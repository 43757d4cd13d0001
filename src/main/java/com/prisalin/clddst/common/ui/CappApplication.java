/*
 * Sets up the whole process as a RePlugin host and holds app-wide static state. attachBaseContext
 * configures RePlugin before anything else runs, and onCreate then starts RePlugin, stores the
 * static instance and context, runs config, directory, analytics and IWXAPI setup, and creates the
 * shared message handler. Memory and configuration callbacks are passed on to RePlugin. Static
 * helpers expose the context, post messages to the handler and find the current process name.
 */
package com.prisalin.clddst.common.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.prisalin.clddst.common.config.AppDirectories;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.ui.BaseApplication;
import com.prisalin.common.utils.LogUtils;

public class CappApplication extends Application {
	/**
	 * Filled only by MessageHandler, one line for each what=0 message, and only while
	 * currentOrderListActivity is non-null.
	 */
	public static StringBuilder logBuffer = new StringBuilder();
    /* 当前订单Activity */
	public static YDPOrderListActivity currentOrderListActivity;
	/** 插件是否已经加载 */
	public static boolean isLoaded = false;
	/** true：启用，否则：禁用 */
	public boolean enabled = false;
	/** 实例对象 */
	private static CappApplication instance;
	/** 是否已经启动好啦所有的插件 */
    public static boolean pluginsReady = false;

	private String charsetName = "GB18030";

	/**
	 * Set in onCreate and replaceable through setmContext; getContext and getmContext both read
	 * it.
	 */
	private static Context context;
	/**
	 * Created once in onCreate, so sendMessage only works after onCreate has run.
	 */
	private static CappApplication.MessageHandler messageHandler;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates it, which is the main thread when onCreate creates it.
	 */
	public static class MessageHandler extends Handler{


		@Override
		public void handleMessage(Message msg) {
			// For what=0, msg.obj must be a String or the cast throws; the message is dropped when
			// no order-list activity is set. Other codes, including 1, do nothing.
			switch (msg.what) {
				case 0:
					if (currentOrderListActivity != null) {
						logBuffer.append((String) msg.obj);
						logBuffer.append("\n");
					}
					break;
				case 1:
					break;
				default:
					break;
			}
		}
	}

	public static CappApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// RePlugin's onCreate hook is called right after super, before this class's own setup.
		RePlugin.App.onCreate();
		instance = this;
		context = this;
		BaseApplication.init(getApplicationContext());
		Config.initConfig();
		CommonConfig.enableDebugLog(Config.debugBuild);
		AppDirectories.init(context);
		// 用户统计
		UMConfigure.init(context,"YOUR_UMENG_APP_KEY", "Umengs",1,null);
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_DUM_NORMAL);
		UMConfigure.setLogEnabled(true);
		UMConfigure.setEncryptEnabled(false);
		// The null check keeps one handler across repeated onCreate calls in the same process.
		if(messageHandler == null){
			messageHandler = new MessageHandler();
		}
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(),null,false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

    public static void sendMessage(Message msg){
    	messageHandler.sendMessage(msg);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
        RePluginConfig rpConfig = new RePluginConfig();
		//在插件找不到时是否使用宿主的类，默认为true
		rpConfig.setUseHostClassIfNotFound(true);
		//在加载插件前校验dex文件的签名，默认为false
		rpConfig.setVerifySign(true);
		// Registers the certificate signature that plugins are checked against, now that
		// setVerifySign is on.
		RePlugin.addCertSignature("FE256ECBDD01010AA93B970BD4E51951");
		rpConfig.setEventCallbacks(new PluginEventListener(this));
		//设置宿主回调接口监听
		rpConfig.setCallbacks(new HostCallbacks(this));
		//RePlugin初始化相关
		RePlugin.App.attachBaseContext(this, rpConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		RePlugin.App.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		RePlugin.App.onTrimMemory(level);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		RePlugin.App.onConfigurationChanged(newConfig);
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Logs both plugin-missing and large-plugin cases and then keeps RePlugin's default handling
	 * by returning the super result.
	 */
	private class HostCallbacks extends RePluginCallbacks {

		private HostCallbacks(Context anchor) {
			super(anchor);
			LogUtils.i("Plugin_Call","_________________HostCallbacks");
		}

		@Override
		public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
			LogUtils.i("Plugin_Call","_________________onPluginNotExistsForActivity: Start download... p=" + plugin + "; i=" + intent);
			return super.onPluginNotExistsForActivity(context, plugin, intent, process);
		}

		@Override
		public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
			LogUtils.i("Plugin_Call","_________________onLoadLargePluginForActivity: Start loading... p=" + plugin + "; i=" + intent);
			return super.onLoadLargePluginForActivity(context, plugin, intent, process);
		}
	}

	private class PluginEventListener extends RePluginEventCallbacks {

		/**
		 * add returns false for a path already present, so each path is reinstalled at most once
		 * while this listener lives.
		 */
		private final Set<String> reinstalledPaths = Collections.synchronizedSet(new HashSet<String>());

		public PluginEventListener(Context context) {
			super(context);
		}

		@Override
		public void onInstallPluginFailed(String path, InstallResult r) {
			LogUtils.i("Plugin_Call","_________________onInstallPluginFailed: Failed! path=" + path + "; r=" + r);
			// Only a package-info read failure triggers a reinstall, once per path. Every other
			// failure is just logged.
			if (InstallResult.READ_PKG_INFO_FAIL == r && reinstalledPaths.add(path)) {
				//读取安装包信息失败时重新安装
				RePlugin.install(path);
			}
			super.onInstallPluginFailed(path, r);
		}

		@Override
		public void onStartActivityCompleted(String plugin, String activity, boolean result) {
			LogUtils.i("Plugin_Call","_________________onStartActivityCompleted-"+activity);
			super.onStartActivityCompleted(plugin, activity, result);
		}

		@Override
		public void onInstallPluginSucceed(PluginInfo info) {
			LogUtils.i("Plugin_Call","_________________onInstallPluginSucceed-"+info.getPackageName());
			super.onInstallPluginSucceed(info);
		}

		@Override
		public void onPrepareAllocPitActivity(Intent intent) {
			LogUtils.i("Plugin_Call","_________________onPrepareAllocPitActivity");
			super.onPrepareAllocPitActivity(intent);
		}

		@Override
		public void onPrepareStartPitActivity(Context context, Intent intent, Intent newintent) {
			LogUtils.i("Plugin_Call","_________________onPrepareStartPitActivity");
			super.onPrepareStartPitActivity(context, intent, newintent);
		}
	}

	/**
	 * 是否运行在主进程中.
	 */
	public static boolean inMainProcess(Context context) {
		// The main process is named after the package, so a secondary process such as one with a
		// ":name" suffix returns false.
		String packageName = context.getPackageName();
		String processName = getProcessName(context);
		return packageName.equals(processName);
	}

	public static final String getProcessName(Context context) {
		// Blocks the caller, checking every 100 ms until this pid shows up with a non-empty name;
		// an interrupt is printed and the loop goes on.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		while (true) {
			String processName = null;
			for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid()) {
					LogUtils.i("task","pid-"+info.pid);
					processName = info.processName;
					break;
				}
			}
			if(!TextUtils.isEmpty(processName)){
				return processName;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static Context getmContext() {
		return context;
	}

	public static void setmContext(Context context) {
		// Changes what both getContext and getmContext return for every caller.
		CappApplication.context = context;
	}

}
