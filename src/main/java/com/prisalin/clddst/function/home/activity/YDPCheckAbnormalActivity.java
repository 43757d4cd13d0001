/*
 * Runs a chain of device and account checks and shows a health score on a dial, starting at 100
 * and losing points for each problem found. The chain starts with a deposit and identity request.
 * Its callback then calls the network, notification, GPS, network-time, volume, vibration and
 * camera checks in that order, each one calling the next. The time check runs on a background
 * thread and returns to the UI thread before the chain goes on. The checks share the score and
 * abnormalCount fields, and the last step writes them into the summary views. Each row's button
 * opens the matching settings screen when that check failed.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.ui.DialProgress;
import com.prisalin.clddst.common.util.NotificationUtils;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.wallet.net.YDPPayToRechargeRes;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeReq;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Random;

/**
 * 异常检查页面
 */
public class YDPCheckAbnormalActivity extends BaseActivity {
    /**
     * Read in init and dereferenced by requestRecharge and requestPay, so both requests need a
     * logged-in user with a delivery-man id.
     */
    private LoginUser user;
    /**
     * Points lost so far in the current run. The identity and deposit checks take 15 each and
     * every other check takes 10, so a run where everything fails reaches 30 + 7 × 10 = 100 and
     * the dial shows 100 - 100 = 0.
     */
    private int score = 0;//扣分
    /**
     * Number of failed items in the current run. Only the recheck button resets it and score to
     * zero; otherwise each run would add to the last run's totals.
     */
    private int abnormalCount;//异常数量
    private YDPToRechargeRes.Response rechargeData;
    /**
     * Holds the code from the last failed recharge check. It is set only in
     * checkRechargeCallback.onFalseMsg.
     */
    private String lastErrorCode;
    private DialProgress progressBar;
    private TextView rechargeButton;
    private TextView uploadButton;
    private TextView uploadStateView;
    private TextView rechargeStateView;
    private TextView netStateView;
    private TextView openNetButton;
    private TextView noticeStateView;
    private TextView openNoticeButton;
    private TextView gpsStateView;
    private TextView openGpsButton;
    private TextView volumeStateView;
    private TextView openVolumeButton;
    private TextView vibrateStateView;
    private TextView countView;
    private TextView recheckButton;
    private TextView openVibrateButton;
    private TextView cameraStateView;
    private TextView openCameraButton;
    /**
     * System-stream volume cached by refreshVolumeState, so the volume button can tell, without
     * querying again, whether the last check found it muted.
     */
    private int volume;
    /**
     * Ringer mode cached by refreshVibrateState for the vibrate button's click test.
     */
    private int ringerMode;
    private TextView timeView;
    private TextView timeStateView;
    private TextView openTimeButton;
    private Random random;
    /**
     * Set when a network-time check starts.
     */
    private long startTime;
    /**
     * Written on the background thread in getNetTime and read in the UI-thread runnable it posts.
     */
    private long netTime;
    /**
     * Absolute gap in milliseconds between server time and device time from the last check. The
     * time button compares it against the same two-minute limit.
     */
    private long timeDiff;

    /**
     * One listener serves all ten row buttons and switches on the view id. Most "open" buttons
     * only act when the cached result of the last check shows a problem, so clicking a row that
     * passed does nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_recharge:
                    //充值 or 查看
                    if (((TextView) v).getText().toString().equals("查看")) {
                        ActivityNavigator.goToMyWalletActivity(mContext);
                    } else {
                        requestPay();
                    }
                    break;
                case R.id.tv_upload:
                    //上传身份证
                    ActivityNavigator.goToIdentityAuthenticationActivity(YDPCheckAbnormalActivity.this);
                    break;
                case R.id.tv_open_net:
                    //打开网络
                    if (!isNetworkAvailable(mContext)) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_open_notice:
                    //打开通知
                    if (!NotificationUtils.isNotificationEnabled(mContext)) {
                        openAppSettings();
                    }
                    break;
                case R.id.tv_open_gps:
                    //打开GPS
                    GpsChecker gpsChecker = new GpsChecker(mContext);
                    // The system location switch is tested first. The app's own permission is
                    // looked at only when location is already on, so one click fixes one problem
                    // at a time.
                    if (!gpsChecker.isStartGPS()) {//系统的GPS未打开
                        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(gpsOptionsIntent, 11);
                    } else if (!hasPermission(YDPCheckAbnormalActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //没有开启定位权限
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From GINGERBREAD on, the app-details settings screen is opened by action
                        // and package URI. On FROYO and earlier, the settings component is named
                        // directly and the package is passed as an extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.tv_open_volume:
                    //音量
                    if (volume == 0) {
                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_open_vibrate:
                    //打开震动
                    if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_open_camera:
                    //打开相机
                    openAppSettings();
                    break;
                case R.id.tv_recheck:
                    //重新检测
                    abnormalCount = 0;
                    score = 0;
                    if (isNetworkAvailable(mContext)) {
                        requestRecharge();
                    } else {
                        YDPUIUtils.showToastSafe("未联网，请连接网络后再检测！");
                    }
                    break;
                case R.id.tv_open_time:
                    //打开系统时间
                    if(timeDiff > 2 * 60 * 1000) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Response handler for the deposit check that starts each run. Both branches go on to
     * refreshNetState, except a success with no data, where the chain stops and the summary views
     * are not updated.
     */
    public SecureHttpTask<YDPToRechargeReq, YDPToRechargeRes> checkRechargeCallback = new SecureHttpTask<YDPToRechargeReq, YDPToRechargeRes>() {
        @Override
        public void onFalseMsg(YDPToRechargeReq req, YDPToRechargeRes res) {
            lastErrorCode = res.getBody().getCode();
            // Code -7001 marks both the identity row and the deposit row as failed, adding 15 + 15
            // = 30 points and two items. Any other failure code only shows the server's remark,
            // and neither row is scored.
            if (res.getBody().getCode().equals("-7001")) {
                //身份证未上传
                uploadButton.setVisibility(View.VISIBLE);
                uploadStateView.setText("未上传");
                score += 15;
                abnormalCount++;

                //保证金未充值
                rechargeButton.setVisibility(View.VISIBLE);
                rechargeStateView.setText("待充值");
                score += 15;
                abnormalCount++;
            } else {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
            refreshNetState();
        }

        @Override
        public void onTrueMsg(YDPToRechargeReq req, YDPToRechargeRes res) {
            rechargeData = res.getBody().getData();
            if (rechargeData != null) {
                // Any positive amount still owed counts as unpaid, for 15 points. With nothing
                // owed, the button is relabelled "查看" so the click handler opens the wallet
                // instead of paying.
                if (rechargeData.getNeed_deposit_amount() > 0.0) {
                    //充值未充值
                    rechargeButton.setVisibility(View.VISIBLE);
                    rechargeStateView.setText("待充值");
                    rechargeButton.setText("待充值");
                    score += 15;
                    abnormalCount++;
                } else {
                    //充值已充值
                    rechargeButton.setVisibility(View.VISIBLE);
                    rechargeStateView.setText("已充值");
                    rechargeButton.setText("查看");
                }

                //身份证已上传
                uploadButton.setVisibility(View.GONE);
                uploadStateView.setText("已上传");

                refreshNetState();
            }
        }
    };

    /**
     * Handles the recharge button's request. -7001 leads to the identity dialog. Success forwards
     * the owed, deposit and available amounts and the sign flag, turned into a string, to the
     * recharge screen.
     */
    public SecureHttpTask<YDPToRechargeReq, YDPPayToRechargeRes> payRechargeCallback = new SecureHttpTask<YDPToRechargeReq, YDPPayToRechargeRes>() {
        @Override
        public void onFalseMsg(YDPToRechargeReq req, YDPPayToRechargeRes res) {
            if (res.getBody().getCode().equals("-7001")) {
                showAuthDialog("充值");
            } else {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
        }

        @Override
        public void onTrueMsg(YDPToRechargeReq req, YDPPayToRechargeRes res) {
            // A success with no data does nothing.
            YDPPayToRechargeRes.Response depositAmountData = res.getBody().getData();
            if (depositAmountData != null) {
                ActivityNavigator.goToRechargeActivity(mContext, depositAmountData.getNeed_deposit_amount(),
                        depositAmountData.getDeposit_amount(), depositAmountData.getAvailable_amount(), depositAmountData.getSign_flag() + "");
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_check_abnormal);
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //设置头部
        setActionBar(R.layout.common_top_bar);

        setTopTitleAndLeftAndRight(getResources().getString(R.string.check_abnormal));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        progressBar = (DialProgress) findViewById(R.id.dial_progress_bar);
        rechargeButton = (TextView) findViewById(R.id.tv_recharge);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        uploadStateView = (TextView) findViewById(R.id.tv_upload_state);
        rechargeStateView = (TextView) findViewById(R.id.tv_recharge_state);
        netStateView = (TextView) findViewById(R.id.tv_net_state);
        openNetButton = (TextView) findViewById(R.id.tv_open_net);
        noticeStateView = (TextView) findViewById(R.id.tv_notice_state);
        openNoticeButton = (TextView) findViewById(R.id.tv_open_notice);
        gpsStateView = (TextView) findViewById(R.id.tv_gps_state);
        openGpsButton = (TextView) findViewById(R.id.tv_open_gps);
        volumeStateView = (TextView) findViewById(R.id.tv_volume_state);
        openVolumeButton = (TextView) findViewById(R.id.tv_open_volume);
        vibrateStateView = (TextView) findViewById(R.id.tv_vibrate_state);
        openVibrateButton = (TextView) findViewById(R.id.tv_open_vibrate);
        cameraStateView = (TextView) findViewById(R.id.tv_camera_state);
        openCameraButton = (TextView) findViewById(R.id.tv_open_camera);
        recheckButton = (TextView) findViewById(R.id.tv_recheck);
        countView = (TextView) findViewById(R.id.tv_count);
        timeView = (TextView) findViewById(R.id.tv_time);
        timeStateView = (TextView) findViewById(R.id.tv_time_state);
        openTimeButton = (TextView) findViewById(R.id.tv_open_time);
        random = new Random();

        //添加点击监听
        rechargeButton.setOnClickListener(clickListener);
        uploadButton.setOnClickListener(clickListener);
        openNetButton.setOnClickListener(clickListener);
        openNoticeButton.setOnClickListener(clickListener);
        openGpsButton.setOnClickListener(clickListener);
        openVolumeButton.setOnClickListener(clickListener);
        openVibrateButton.setOnClickListener(clickListener);
        openCameraButton.setOnClickListener(clickListener);
        recheckButton.setOnClickListener(clickListener);
        openTimeButton.setOnClickListener(clickListener);

        //检测充值和身份证
        if (isNetworkAvailable(mContext)) {
            requestRecharge();
        } else {
            YDPUIUtils.showToastSafe("未联网，请连接网络后再检测！");
        }
    }

    /**
     * Opens this app's system details page, where the user can grant notification and camera
     * access. The version branches match those in the GPS click case.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Builds the deposit-check request for the current delivery man. The callback's dialog is set
     * up before the asynchronous post, and its result handler starts the rest of the check chain.
     */
    private void requestRecharge() {
        YDPToRechargeReq req = new YDPToRechargeReq();
        YDPToRechargeReq.Request request = new YDPToRechargeReq.Request();
        request.setKnightId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.checkRecharge");
        req.setVersion("V1.0");
        checkRechargeCallback.initDialog(YDPCheckAbnormalActivity.this);
        checkRechargeCallback.newPostStringAsync(req, true);
    }

    /**
     * Builds the same request and action as requestRecharge but sends it through
     * payRechargeCallback, so the response leads to the recharge screen instead of scoring rows.
     */
    private void requestPay() {
        YDPToRechargeReq req = new YDPToRechargeReq();
        YDPToRechargeReq.Request request = new YDPToRechargeReq.Request();
        request.setKnightId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.checkRecharge");
        req.setVersion("V1.0");
        payRechargeCallback.initDialog(YDPCheckAbnormalActivity.this);
        payRechargeCallback.newPostStringAsync(req, true);
    }

    /**
     * Builds a two-button dialog whose message ends with the given action name, for example "充值".
     */
    private void showAuthDialog(String from) {
        CommonDialog dialog = new CommonDialog(YDPCheckAbnormalActivity.this);
        dialog.setMessage("身份认证未通过，通过后才可" + from);
        dialog.setAttributes(0.78d);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button opens identity authentication and finishes this activity, so
                // coming back from there does not return to this check screen.
                dialog.dismiss();
                startActivity(new Intent(YDPCheckAbnormalActivity.this, YDPIdentityAuthenticationActivity.class));
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * First check after the deposit step. Being offline costs 10 points and one item. The method
     * then hands off to the notification check.
     */
    private void refreshNetState() {
        //网络状态监测
        if (isNetworkAvailable(mContext)) {
            //开启
            netStateView.setText("网络已连接");
            openNetButton.setText("已检测");
            openNetButton.setBackground(null);
            openNetButton.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            //未开启
            netStateView.setText("未开启");
            openNetButton.setText("去开启");
            openNetButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
            openNetButton.setTextColor(getResources().getColor(R.color.text_white));
            score += 10;
            abnormalCount++;
        }

        refreshNoticeState();
    }

    /**
     * Counts as online only when an active network exists, reports itself connected and is in the
     * CONNECTED state. A missing ConnectivityManager or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean netIsAvailable = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                netIsAvailable = true;
                Log.i("checkAbnormal", netInfo.toString());
            }
        }

        return netIsAvailable;
    }

    /**
     * The notification check runs only on JELLY_BEAN_MR2 and later. Below that it adds no points
     * and leaves the row's layout text, but the chain still goes on to GPS.
     */
    private void refreshNoticeState() {
        //通知消息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!NotificationUtils.isNotificationEnabled(this)) {
                //未开启
                noticeStateView.setText("未开启");
                openNoticeButton.setText("去开启");
                openNoticeButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
                openNoticeButton.setTextColor(getResources().getColor(R.color.text_white));
                score += 10;
                abnormalCount++;
            } else {
                //开启
                noticeStateView.setText("已开启");
                openNoticeButton.setText("已检测");
                openNoticeButton.setBackground(null);
                openNoticeButton.setTextColor(getResources().getColor(R.color.text_blue));
            }
        }

        refreshGpsState();
    }

    /**
     * GPS passes only when the system location switch is on and the app holds fine-location
     * access, both as a runtime permission and as an app-op. Either one missing costs 10 points.
     */
    private void refreshGpsState() {
        //GPS
        GpsChecker gpsChecker = new GpsChecker(mContext);
        if (!gpsChecker.isStartGPS() || !hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //未开启
            gpsStateView.setText("未开启");
            openGpsButton.setText("去开启");
            openGpsButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
            openGpsButton.setTextColor(getResources().getColor(R.color.text_white));
            score += 10;
            abnormalCount++;
        } else {
            //开启
            gpsStateView.setText("已开启");
            openGpsButton.setText("已检测");
            openGpsButton.setBackground(null);
            openGpsButton.setTextColor(getResources().getColor(R.color.text_blue));
        }

        // The next step is started here, but it finishes later on the UI thread, so the volume,
        // vibration and camera rows update after the time request ends.
        startNetTimeCheck();

    }

    /**
     * Runs the time request on a new thread, because a blocking network call is not allowed on the
     * main thread.
     */
    private void startNetTimeCheck(){
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getNetTime();
            }
        }).start();

    }

    /**
     * Reads the server time from the Date header of an HTTP response. The URL can be overridden
     * through the clddst.time.url system property. Every path, including a failure, posts
     * refreshVolumeState to the UI thread, so the chain always reaches the summary.
     */
    public void getNetTime() {
        try {
            URL url = new URL(System.getProperty("clddst.time.url", "http://www.ntsc.ac.cn"));// 取得资源对象
            URLConnection uc = url.openConnection();// 生成连接对象
            // A 5 s connect limit plus a 5 s read limit keeps a slow server from holding up the
            // rest of the chain for long.
            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect(); // 发出连接
            netTime = uc.getDate(); // 读取网站日期时间
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            // getDate returns 0 when the response has no Date header. Falling back to the device
            // clock then gives a gap near zero, so the row is shown as consistent and not scored.
            if(netTime <= 0l){
                netTime = System.currentTimeMillis();
            }
            final Date netData = new Date(netTime);
            // The device time is captured right after the request, on the background thread, so
            // the time it took the UI-thread runnable to start is not counted in the gap.
            final long currentTime = System.currentTimeMillis();
            Log.i("date","net:"+netData);

            // Views and the shared counters are touched only inside this runnable on the UI
            // thread, in the same order as the other checks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("date","current:"+new Date(System.currentTimeMillis()));
                    // A difference in either direction counts. For example, server time 1000000
                    // and device time 1150000 give 150000 ms, which is over 120000, so the row
                    // costs 10 points.
                    timeDiff = Math.abs(netTime - currentTime);
                    if (timeDiff > 2 * 60 * 1000) {
                        //时间相差超过2分钟
                        timeStateView.setText("与系统时间不一致");
                        openTimeButton.setText("去开启");
                        openTimeButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
                        openTimeButton.setTextColor(getResources().getColor(R.color.text_white));
                        score += 10;
                        abnormalCount++;
                    } else {
                        //相差不超过2分钟
                        timeStateView.setText("与系统时间一致");
                        openTimeButton.setText("已检测");
                        openTimeButton.setBackground(null);
                        openTimeButton.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                    refreshVolumeState();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the request fails, the time row is neither updated nor scored, but the
                    // chain still goes on.
                    refreshVolumeState();
                }
            });
        }

    }

    /**
     * Only the system stream is checked. Zero volume counts as muted and costs 10 points; any
     * other level is shown as a percentage of that stream's maximum.
     */
    private void refreshVolumeState() {
        //音量
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        if (volume == 0) {
            //静音
            volumeStateView.setText("未开启");
            openVolumeButton.setText("去开启");
            openVolumeButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
            openVolumeButton.setTextColor(getResources().getColor(R.color.text_white));
            score += 10;
            abnormalCount++;
        } else {
            //音量
            int volumePercent = Math.round(1.0f * volume / maxVolume * 100);
            volumeStateView.setText("音量大小" + volumePercent + "%");
            openVolumeButton.setText("已检测");
            openVolumeButton.setBackground(null);
            openVolumeButton.setTextColor(getResources().getColor(R.color.text_blue));
        }

        refreshVibrateState();
    }

    /**
     * Only silent ringer mode fails. Vibrate mode and normal mode both pass.
     */
    private void refreshVibrateState() {
        //震动
        AudioManager audioManager = (AudioManager) mContext.getSystemService(AUDIO_SERVICE);
        ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            //未开启
            vibrateStateView.setText("未开启");
            openVibrateButton.setText("去开启");
            openVibrateButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
            openVibrateButton.setTextColor(getResources().getColor(R.color.text_white));
            score += 10;
            abnormalCount++;
        } else {
            //已开启
            vibrateStateView.setText("已开启");
            openVibrateButton.setText("已检测");
            openVibrateButton.setBackground(null);
            openVibrateButton.setTextColor(getResources().getColor(R.color.text_blue));
        }

        refreshCameraAndSummary();
    }

    /**
     * Last step of the chain. It scores the camera and then writes the completion time, the item
     * count and the dial value from the counters built up over this run.
     */
    private void refreshCameraAndSummary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, a missing runtime camera permission fails the row straight away
            // without opening the camera. With the permission granted, the camera is also probed.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraStateView.setText("未开启");
                openCameraButton.setText("去开启");
                openCameraButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
                openCameraButton.setTextColor(getResources().getColor(R.color.text_white));
                score += 10;
                abnormalCount++;
            } else {
                //是否可用
                if (cameraIsCanUse()) {
                    //开启
                    cameraStateView.setText("已开启");
                    openCameraButton.setText("已检测");
                    openCameraButton.setBackground(null);
                    openCameraButton.setTextColor(getResources().getColor(R.color.text_blue));
                } else {
                    //未开启
                    cameraStateView.setText("未开启");
                    openCameraButton.setText("去开启");
                    openCameraButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
                    openCameraButton.setTextColor(getResources().getColor(R.color.text_white));
                    score += 10;
                    abnormalCount++;
                }
            }
        } else {
            // Before M, permission is granted at install, so only the probe decides.
            if (cameraIsCanUse()) {
                //开启
                cameraStateView.setText("已开启");
                openCameraButton.setText("已检测");
                openCameraButton.setBackground(null);
                openCameraButton.setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                //未开启
                cameraStateView.setText("未开启");
                openCameraButton.setText("去开启");
                openCameraButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border));
                openCameraButton.setTextColor(getResources().getColor(R.color.text_white));
                score += 10;
                abnormalCount++;
            }
        }

        //完成检测和结果
        Date completeTime = new Date();
        // Date.getMonth is zero-based, hence the +1. Minutes are not padded, so 9:05 shows as
        // "9:5".
        timeView.setText("完成检测(" + (completeTime.getMonth() + 1) + "/" + completeTime.getDate() + " " + completeTime.getHours() + ":" + completeTime.getMinutes() + ")");
        countView.setText(abnormalCount + "项异常");
        // The dial shows what is left of 100. For example, GPS off plus notifications off is 20
        // points, so the dial shows 80 and the count reads "2项异常".
        progressBar.setValue(100 - score);
    }

    /**
     * Checks that the camera works by opening it and writing its own parameters back. Any
     * exception, including the null returned by Camera.open when there is no back-facing camera,
     * gives false. The camera is released afterwards whether or not the probe succeeded, so the
     * hardware is not left locked.
     */
    public boolean cameraIsCanUse() {
        Camera camera = null;
        boolean isCanUse;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            isCanUse = true;
        } catch (Exception e) {
            isCanUse = false;
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * Checks in two stages: the runtime permission first, then, from KITKAT on, whether the
     * fine-location app-op is allowed. The app-op asked about is always fine location, matching
     * the ACCESS_FINE_LOCATION argument both callers pass.
     */
    public boolean hasPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int uid = getApplicationInfo().uid;
            String packageName = context.getPackageName();
            int result = appOps.checkOp("android:fine_location", uid, packageName);
            if (result != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same two-stage check as hasPermission, except that the app-op asked about is the camera
     * operation.
     */
    public boolean hasPermissionCam(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int uid = getApplicationInfo().uid;
            String packageName = context.getPackageName();
            int result = appOps.checkOp("android:camera", uid, packageName);
            if (result != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

}
