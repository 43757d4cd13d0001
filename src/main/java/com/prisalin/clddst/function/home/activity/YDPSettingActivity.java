/*
 * Settings screen that sends each tapped row to another screen, shows the installed version name,
 * runs an app update check and handles logout. Tapping the update row calls updateApp, which posts
 * a request through appUpdateCallback. A successful reply carrying data opens showUpdateDialog,
 * and a failed reply opens showUpdatePopup. Before ApkDownloader starts a download,
 * isDownloadManagerEnabled checks the system download provider, and if that provider is disabled,
 * openDownloadSettings is offered instead. The exit row uploads data and then asks for
 * confirmation before the stored login state is cleared.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPAppUpdateReq;
import com.prisalin.clddst.function.home.net.YDPAppUpdateRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPPrintOrderSelectActivity;
import com.prisalin.clddst.function.my.model.LogoutEvent;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

/**
 * @描述: 设置页面
 */
public class YDPSettingActivity extends BaseActivity {

    /**
     * Views are looked up in initView and kept so that onCreate can set updateView's text and the
     * shared listener can be attached to each row.
     */
    private TextView aboutView,exitView, updateView, hintSetView, hobbyView;
    private LoginUser user;
    private GetLocationInfo locationInfo;
    private LinearLayout updateLayout;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_setting);
        // The user and location are read once from the AppDataManager singleton when the screen is
        // set up, so later changes to them are not seen here.
        user = AppDataManager.getInstance().getUser();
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
        aboutView = (TextView) findViewById(R.id.tv_about);
        exitView = (TextView) findViewById(R.id.tv_exit);
        updateView = (TextView) findViewById(R.id.tv_update);
        hintSetView = (TextView) findViewById(R.id.tv_hint_set);
        updateLayout = (LinearLayout) findViewById(R.id.ll_update);
        TextView printSetView = (TextView) findViewById(R.id.tv_print_set);
        hobbyView =(TextView) findViewById(R.id.tv_hobby);
        TextView deliveryView= (TextView)findViewById(R.id.tv_delivery);
        aboutView.setOnClickListener(onClickListener);
        exitView.setOnClickListener(onClickListener);
        hobbyView.setOnClickListener(onClickListener);
        hintSetView.setOnClickListener(onClickListener);
        printSetView.setOnClickListener(onClickListener);
        updateLayout.setOnClickListener(onClickListener);
        deliveryView.setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The version name comes from this package's own PackageInfo; if the lookup throws
        // NameNotFoundException, the update row keeps its layout text.
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            String version = packageInfo.versionName;
            updateView.setText("当前版本V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves every row and dispatches on the view id; ids with no case fall to
     * default and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_exit:
                    // The upload starts before the confirmation dialog opens, so it runs even if
                    // the user then cancels the logout.
                    new UploadService().uploadDatas();
                    showExitDialog();
                    break;
                case R.id.tv_about:
                    ActivityNavigator.goToAboutActivity(mContext);
                    break;
                case R.id.tv_hint_set:
                    startActivity(new Intent(YDPSettingActivity.this, YDPReminderMessage.class));
                    break;
                case R.id.tv_print_set:
                    startActivity(new Intent(YDPSettingActivity.this, YDPPrintOrderSelectActivity.class));
                    break;
                case R.id.tv_hobby:
                    startActivity(new Intent(YDPSettingActivity.this, YDPExpressSettingActivity.class));
                    break;
                case R.id.tv_delivery:
                    startActivity(new Intent(YDPSettingActivity.this, YDPDeliverySettingActivity.class));
                    break;
                case R.id.ll_update:
                    updateApp();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求更新版本信息
     */
    public void updateApp() {
        // Without storage permission a request is raised with code 125, but the update request
        // below is still sent. The notification check only runs when storage permission is already
        // granted and the device is on API 18 or higher, where it only shows a toast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    125);
        } else if (Build.VERSION.SDK_INT>= 18 && !NotificationUtils.isNotificationEnabled(this)) {
            YDPUIUtils.showToastSafe("请开启通知栏权限,防止影响操作");
        }
        YDPAppUpdateReq appUpdateReq = new YDPAppUpdateReq();
        YDPAppUpdateReq.Request request = new YDPAppUpdateReq.Request();
        // Debug builds identify the app by its full package name, and other builds use the short
        // id.
        if (Config.debugBuild) {
            request.setApp_id("com.prisalin.clddst");
        }else {
            request.setApp_id("clddst");
        }
        // The installed version code is sent as a string so the server can compare it with the
        // latest release.
        request.setVersioncode(String.valueOf(PackageUtils.getVersionCode()));
        appUpdateReq.setData(request);
        appUpdateReq.setAction("appstore.info");
        appUpdateReq.setVersion("V1.0");
        appUpdateCallback.postStringAsync(appUpdateReq, false);
    }

    public SecureHttpTask appUpdateCallback = new SecureHttpTask<YDPAppUpdateReq, YDPAppUpdateRes>() {

        @Override
        public void onTrueMsg(YDPAppUpdateReq baseRequest, YDPAppUpdateRes baseResponse) {
            // The update dialog opens only when the body is present, its data is present and
            // result is true. Any other successful reply, such as a body with result false, is
            // reported as already up to date.
            if (YDPStringUtils.notNull(baseResponse.getBody())
                    && YDPStringUtils.notNull(baseResponse.getBody().getData()) && baseResponse.getBody().isResult()) {
                YDPAppUpdateRes.DataBean dataBean = baseResponse.getBody().getData();
                showUpdateDialog(dataBean.getApp_id(), dataBean.getApk_url(), dataBean);
            } else {
                YDPUIUtils.showToastSafe("当前最新版本");
            }
        }

        @Override
        public void onFalseMsg(YDPAppUpdateReq baseRequest, YDPAppUpdateRes baseResponse) {
            // A failed request shows the informational popup instead of a toast.
            showUpdatePopup();
        }

    };


    private void showUpdatePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_update_pop, null);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen
        // width and fits its content vertically.
        final PopupWindow popupWindow = new PopupWindow(view, -1, -2);
        TextView sureTv = (TextView) view.findViewById(R.id.tv_sure);
        // A background drawable is set so that, together with outside-touchable and focusable, a
        // tap outside or the back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup is anchored to the activity's content view and centred with no offset.
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        // 设置背景颜色变暗
        backgroundAlpha(0.5f);
    }


    private void showUpdateDialog(final String app_id, final String apk_url, final YDPAppUpdateRes.DataBean bean) {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("新版本升级！");
        dialog.setMessage("当前版本V" + PackageUtils.getVersionName() + " " + "最新版本" + bean.getVersion());
        dialog.setLine();
        dialog.setTopLine();
        dialog.setAttributes(0.75);
        dialog.setPositiveButton("现在更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the download provider is disabled, its settings page is opened and the dialog
                // stays open, so the user can enable it and tap again.
                if (!isDownloadManagerEnabled()) {
                    openDownloadSettings();
                    return;
                }
                ApkDownloader.downLoadApk(YDPSettingActivity.this, apk_url, app_id);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("稍候再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDPUIUtils.showToastSafe("当前版本过低，请更新后使用");
                // The toast is shown first, and after 1000 ms the dialog closes. When the server
                // marks the update as forced, exitApp is then called, so declining a forced update
                // leaves the app.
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

    private boolean isDownloadManagerEnabled() {
        try {
            // The enabled setting of the system download provider is read. DEFAULT or ENABLED
            // counts as usable, while any of the three disabled states returns false.
            final int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Opens the app-details settings page of the download provider, where the user can re-enable
     * it.
     */
    private void openDownloadSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        // The intent is started only if some activity can handle it, which avoids an
        // ActivityNotFoundException on devices without this page.
        if (canResolveIntent(intent)) {
            startActivity(intent);
        }
    }

    private boolean canResolveIntent(final Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which is
        // what startActivity with an implicit intent can launch.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void showExitDialog() {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.hint_dialog_exit));
        // Touching outside does not close the dialog, so logout needs an explicit confirm or
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // This short sleep blocks the UI thread for 100 ms before the stored
                            // state is cleared.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Logout clears the user and resets the VIP flag, auto-login and
                        // first-success keys in the public preferences, so the next launch starts
                        // signed out.
                        AppDataManager.getInstance().clearUser();
                        AppDataManager.getPublicSP().putInt("is_vip", 0);
                        AppDataManager.getPublicSP().putBoolean("public_auto_login", false);
                        AppDataManager.getPublicSP().putBoolean("is_success_first", false);
                        ActivityNavigator.goToLoginPhoneActivity(mContext);
                        // The login screen is started and LogoutEvent is posted before this
                        // activity finishes, so other subscribers can react to the logout while
                        // the new screen opens.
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
