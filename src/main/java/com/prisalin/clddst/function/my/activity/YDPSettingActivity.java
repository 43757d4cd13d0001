/*
 * Serves as the settings hub: one click listener routes taps by view id to the about, preference,
 * delivery, print, reminder and update screens, or to logout. onCreate binds the views and shows
 * the installed version name. updateApp checks storage permission and notification state, then
 * always queries the app store service. The reply opens a new-version dialog or shows a
 * latest-version toast, and a failed query shows a popup. Logout uploads pending data and asks for
 * confirmation. It then clears the stored user and login flags, returns to the login screen and
 * posts a LogoutEvent on EventBus.
 */
package com.prisalin.clddst.function.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.ApkDownloader;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.home.activity.YDPDeliverySettingActivity;
import com.prisalin.clddst.function.home.activity.YDPExpressSettingActivity;
import com.prisalin.clddst.function.home.activity.YDPReminderMessage;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPAppUpdateReq;
import com.prisalin.clddst.function.home.net.YDPAppUpdateRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.model.LogoutEvent;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class YDPSettingActivity extends BaseActivity {
    private TextView aboutText, exitText, versionText, hobbyText, hintSetText;
    private GetLocationInfo locationInfo;
    private LinearLayout updateLayout;
    private LoginUser currentUser;

    /**
     * Shared by every clickable row; a tap on a view whose id has no case here does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_about:
                    ActivityNavigator.goToAboutActivity(mContext);
                    break;
                case R.id.tv_exit:
                    // The upload starts before the confirmation dialog appears, so it is triggered
                    // whether the user then confirms or cancels.
                    new UploadService().uploadDatas();//退出前先上传一遍数据
                    showExitDialog();
                    break;
                case R.id.ll_update:
                    updateApp();
                    break;
                case R.id.tv_hobby://偏好设置
                    Intent intent = new Intent(YDPSettingActivity.this, YDPExpressSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_delivery:
                    Intent intent2 = new Intent(YDPSettingActivity.this, YDPDeliverySettingActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_print_set:
                    Intent intent1 = new Intent(YDPSettingActivity.this, YDPPrintOrderSelectActivity.class);//打印设置
                    startActivity(intent1);

                    break;
                case R.id.tv_hint_set:
                    Intent intent3 = new Intent(YDPSettingActivity.this, YDPReminderMessage.class);
                    startActivity(intent3);

                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_setting);
        currentUser = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_setting));
    }

    @Override
    protected void initView() {
        super.initView();
        aboutText = (TextView) findViewById(R.id.tv_about);
        exitText = (TextView) findViewById(R.id.tv_exit);
        versionText = (TextView) findViewById(R.id.tv_update);
        hintSetText = (TextView) findViewById(R.id.tv_hint_set);
        updateLayout = (LinearLayout) findViewById(R.id.ll_update);
        TextView printSet = (TextView) findViewById(R.id.tv_print_set);
        hobbyText = (TextView) findViewById(R.id.tv_hobby);
        TextView deliverText = (TextView) findViewById(R.id.tv_delivery);

        aboutText.setOnClickListener(clickListener);
        exitText.setOnClickListener(clickListener);
        hobbyText.setOnClickListener(clickListener);
        hintSetText.setOnClickListener(clickListener);
        printSet.setOnClickListener(clickListener);//打印设置
        updateLayout.setOnClickListener(clickListener);
        deliverText.setOnClickListener(clickListener);
    }

    /**
     * initView is called here so versionText is bound before the version name is written into it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            // The label is the fixed prefix plus the manifest versionName; if the own-package
            // lookup fails, the stack trace is printed and the text keeps its layout value.
            versionText.setText("当前版本V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用更新之前的一些检测
     */
    public void updateApp() {
        // Without storage permission, the permission is requested and the notification check is
        // skipped; with it, on API 18 and above a toast warns when notifications are off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (!NotificationUtils.isNotificationEnabled(this)) {
                    YDPUIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
                }
            }
        }
        // The version query below runs in every case, whether permission was just requested or
        // already granted.
        YDPAppUpdateReq appUpdateReq = new YDPAppUpdateReq();
        YDPAppUpdateReq.Request request = new YDPAppUpdateReq.Request();
        // Debug builds query under the full package name, release builds under the short id.
        if (Config.debugBuild) {
            request.setApp_id("com.prisalin.clddst");
        } else {
            request.setApp_id("clddst");
        }
        // The installed version code goes as a decimal string, for example 12 becomes "12".
        request.setVersioncode(String.valueOf(PackageUtils.getVersionCode()));
        appUpdateReq.setData(request);
        appUpdateReq.setAction("appstore.info");
        appUpdateReq.setVersion("V1.0");
        updateCallback.postStringAsync(appUpdateReq, false);
    }

    public SecureHttpTask updateCallback = new SecureHttpTask<YDPAppUpdateReq, YDPAppUpdateRes>() {

        @Override
        public void onTrueMsg(YDPAppUpdateReq req, YDPAppUpdateRes res) {
            // A new-version dialog opens only when body and data are present and the result flag
            // is true; any other successful reply, including one with no data, is treated as
            // already up to date.
            if (YDPStringUtils.notNull(res.getBody()) && YDPStringUtils.notNull(res.getBody().getData()) && res.getBody().isResult()) {
                YDPAppUpdateRes.DataBean body = res.getBody().getData();
                showNewVersionDialog(body.getApp_id(), body.getApk_url(), body);
            } else {
                YDPUIUtils.showToastSafe("当前最新版本");
            }
        }

        @Override
        public void onFalseMsg(YDPAppUpdateReq req, YDPAppUpdateRes res) {
            // A failed query shows the update popup rather than a toast.
            showUpdatePopup();
        }
    };

    /**
     * Builds a full-width popup from setting_update_pop, centred over the content view; its
     * confirm text only dismisses it.
     */
    private void showUpdatePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.setting_update_pop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView sureText = (TextView) contentView.findViewById(R.id.tv_sure);

        // A non-null background together with setOutsideTouchable and setFocusable lets taps
        // outside or the back key dismiss the popup on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new BaseActivity.poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 新版本弹框
     */
    private void showNewVersionDialog(final String appId, final String apkUrl, final YDPAppUpdateRes.DataBean bean) {
        // The dialog shows the installed version name beside the server's latest version, and
        // carries apkUrl and appId through to the download.
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("新版本升级！");
        dialog.setMessage("当前版本V" + PackageUtils.getVersionName() + " 最新版本" + bean.getVersion());
        dialog.setLine();
        dialog.setTopLine();
        dialog.setAttributes(0.75);
        dialog.setPositiveButton("现在更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the system download manager is disabled, its settings page is opened instead
                // and the dialog stays open, so the user can tap again after enabling it.
                if (!isDownloadEnabled()) {
                    openDownloadSettings();
                } else {
                    ApkDownloader.downLoadApk(YDPSettingActivity.this, apkUrl, appId);
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton("稍候再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDPUIUtils.showToastSafe("当前版本过低，请更新后使用");
                // After a 1000 ms delay the dialog closes, and when the server marked the update
                // as forced the app is exited, so a forced update cannot be postponed.
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (bean.isIsForceUpdate()) {
                            exitApp();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Reports whether the system downloads provider can be used: the three disabled states give
     * false, while the default or enabled state gives true. For example,
     * COMPONENT_ENABLED_STATE_DISABLED_USER, set when the user turned it off, returns false. Any
     * exception from the lookup, such as the package being absent, also returns false.
     */
    private boolean isDownloadEnabled() {
        int state;
        try {
            state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    private void openDownloadSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        // startActivity is only called when some activity resolves the intent, which avoids
        // ActivityNotFoundException on devices without this settings page.
        if (canHandleIntent(intent)) {
            startActivity(intent);
        }
    }

    private boolean canHandleIntent(Intent intent) {
        PackageManager manager = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach; an empty list gives false.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }


    private void showExitDialog() {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.hint_dialog_exit));
        // Outside taps cannot dismiss the dialog, so the user must pick confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Pauses the main thread for 100 ms before the session is cleared; an
                            // interrupt only prints the stack trace and clearing continues.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AppDataManager.getInstance().clearUser();//清除所有的用户信息
                        AppDataManager.getPublicSP().putInt("is_vip", 0); //清除vip标识
                        AppDataManager.getPublicSP().putBoolean("public_auto_login",false);//取消自动登陆
                        // Resetting is_success_first to false undoes the flag
                        // YDPSuccessToApplyActivity sets to true when it opens.
                        AppDataManager.getPublicSP().putBoolean("is_success_first",false);//设置申请成功首弹框状态
                        ActivityNavigator.goToLoginPhoneActivity(mContext);
                        // Subscribers registered on the default EventBus receive the LogoutEvent
                        // after the login screen has been started.
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }
}
