/*
 * Runs a full-screen barcode scan screen for picking up parcels. Each code, whether read by the
 * camera, typed into the manual dialog or returned as an activity result, is validated, recorded
 * in the local scan store for carrier "20", and then posted to the pickup service. The service's
 * reply shows a short success or failure popup. The carrier type in expressProdType ("10" or "20")
 * is chosen in a picker popup and decides truncation, local storage and the request's orderFrom
 * value. Popups switch the camera off while they are shown, and pause, stop and destroy switch it
 * off as well.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.qrcode.decode.QrCodeDecoder;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.util.AudioPlayer;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.FileUtils2;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.net.ScanningPickTimelyReq;
import com.prisalin.clddst.function.home.net.ScanningPickTimelyRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocationListener so the helper started in initView writes coordinates straight into
 * the fields that each pickup request sends.
 */
public class FullScreenScanning extends BaseZBarScannerActivity implements LocationHelper.LocationListener {

    private String pendingText = "";

    // 扫描类型
    private int scanType = 2;

    private ImageView flashlightView;

    //扫描记录
    private List<YdpScanModel> scanList;
    /**
     * Local store of scan records; it is queried, updated and deleted only for carrier "20" codes.
     */
    private ReceiveScanService scanService;
    /**
     * Holds the latest success or failure popup, so the countdown timer, outside touches and
     * onDestroy can close it.
     */
    private PopupWindow resultPopup;
    private boolean flashOn; //闪光灯是否开启

    private TextView manualRecordView;
    private LoginUser loginUser;

    private String expressProdType;
    private LocationHelper locationHelper;
    private String longitude = "";
    private String latitude = "";
    /**
     * Refreshed from shared preferences on every scan result rather than kept in sync here.
     */
    private boolean continuousScan; // 是否在连续扫描中
    /**
     * While this dialog is showing, onScanResult still runs the camera branch but skips processing
     * the code.
     */
    private ConfirmDialog progressWidget;
    private LoginUser user;
    // 运单号
    private String orderNo;
    /**
     * Filled by checkAndProcess with the user's carrier "20" records before it searches them for
     * the same ship ID.
     */
    List<YdpScanModel> shipScanModels;

    /**
     * True between the opening and the dismissal of the manual input dialog, as toggled by
     * switchOffCameraStatus.
     */
    public boolean cameraSwitchedOff = false;

    @Override
    protected void init() {
        super.init();
        locationHelper = new LocationHelper(this);
        user = UserManager.getInstance().getUser();
        setContentView(R.layout.activity_full_screen_scanning);
        scanService = new ReceiveScanService();
        loginUser = UserManager.getInstance().getUser();
        // Initial carrier type from the launching intent; the picker buttons overwrite it with
        // "10" or "20".
        expressProdType = getIntent().getStringExtra("expProdType");
        // Turns continuous scanning on for this screen; onDestroy writes false back to the same
        // key.
        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("扫描取件");
        // The right title button reopens the carrier picker, so the user can switch carrier
        // mid-session.
        mActionBarManager.mTopTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCompanyPicker();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts empty for each activity instance and only collects records saved during it.
        scanList = new ArrayList<>();
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        flashlightView = (ImageView) findViewById(R.id.iv_flashlight);
        manualRecordView = (TextView) findViewById(R.id.tv_record_manually);
        flashlightView.setOnClickListener(clickListener);
        manualRecordView.setOnClickListener(clickListener);

        // 定位
        locationHelper.startLocation(this);

        //检查是否有拍照权限
        boolean has_permission = getPackageManager().checkPermission("android.permission.CAMERA", "com.prisalin.clddst") == PackageManager.PERMISSION_GRANTED;
        // The check only warns; the screen carries on even when the camera permission is missing.
        if (!has_permission) {
            Toast.makeText(mContext, "相机权限未打开，请先打开相机，以防影响其他操作", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // popupShown makes the carrier picker appear on the first focus gain only, so regaining
        // focus after a dialog does not reopen it.
        if (!popupShown) {
            showCompanyPicker();
            popupShown = true;
        }
    }

    //闪光灯与手动录入的点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_record_manually:
                    showManualInputDialog();
                    break;
                case R.id.iv_flashlight:
                    // Flash toggling needs the camera to be open, as read from the shared
                    // "is_open_camera" flag. Otherwise the icon is deselected and flashOn is left
                    // as it is.
                    cameraOpen = UserManager.getPublicSP().getBoolean("is_open_camera", false);
                    if (!cameraOpen) {
                        flashlightView.setSelected(false);
                        return;
                    }
                    // Flips flashOn, persists the new value under "is_full_opne_flash", and makes
                    // the icon and the camera manager handlers match it.
                    if (flashOn) {
                        flashOn = false;
                        UserManager.getPublicSP().putBoolean("is_full_opne_flash", flashOn);
                        flashlightView.setImageResource(R.drawable.scanning_flashoff_icon);
                        scanTypeProvider.getCameraManager().closeHandlers();
                    } else {
                        flashOn = true;
                        UserManager.getPublicSP().putBoolean("is_full_opne_flash", flashOn);
                        flashlightView.setImageResource(R.drawable.scanning_flashon_icon);
                        scanTypeProvider.getCameraManager().flashHandlers();
                    }
                    break;
            }
        }
    };

    /**
     * Set on the first window focus so the picker is shown once per activity instance.
     */
    private boolean popupShown;

    @Override
    protected void onScanResult(String resultStr, boolean isUbx) {
        super.onScanResult(resultStr, isUbx);
        continuousScan = UserManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        // In continuous mode the scanner is readied for the next code. Otherwise the camera is
        // switched off and scanning stops until something switches it back on, such as the result
        // popup's timer.
        if (continuousScan) {
            continuousScanning();
        } else {
            switchOffCamera();
            setScanning(false);
        }
        // The code is validated and posted only when no progress dialog is showing or none exists.
        if (progressWidget == null || !progressWidget.showing) {
            processCode(resultStr);
        }
    }


    /**
     * 运单号输入处理
     *
     * @param s
     */
    private void processCode(String s) {
        // Carrier "10" codes keep only their first 13 characters, so a 15-character read
        // "123456789012345" becomes "1234567890123". Other carriers pass the code through whole.
        if (expressProdType.equals("10") && s.length() > 13) {
            s = s.substring(0, 13);
        }
        checkAndProcess(s);
    }

    /**
     * 存储或反馈服务器
     *
     * @param orderNo
     */
    private void checkAndProcess(String orderNo) {
        // Codes with special characters, Chinese characters or more than 30 characters are
        // rejected with a toast and are neither stored nor posted; a 30-character code passes the
        // length check.
        if (CheckUtils.isSpecialChar(orderNo) || orderNo.length() > 30 || CheckUtils.checkChinese(orderNo)) {
            UIUtils.showToastSafe("运单号不合法");
        } else {
            // Only carrier "20" codes are stored locally; carrier "10" codes go straight to the
            // server post after this block.
            if (expressProdType.equals("20")) {
                this.orderNo = orderNo;
                if (!("").equals(this.orderNo)) {
                    shipScanModels = scanService.findByExprodType(loginUser.getPhone(), "20");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String localTime = df.format(System.currentTimeMillis());
                    // A record with the same ship ID decides the outcome. State 0 (not uploaded)
                    // gets a fresh create time and the method returns without posting. State 1
                    // uploaded under 3 days ago returns with the same toast. An older state 1
                    // record is deleted so that a new one replaces it.
                    for (YdpScanModel ship : shipScanModels) {
                        if (ship.getShipID().equals(this.orderNo)) {
                            if (ship.getUploadState() == 0) {
                                Toast.makeText(FullScreenScanning.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                ship.setCreateTime(localTime); // 将时间更新为本地当前时间
                                scanService.addOrUpdateModelByExp(ship);
                                return;
                            } else if (ship.getUploadState() == 1) {
                                // When getDays reports 5, the old record is deleted and the loop
                                // goes on to save and post. A report of 1 returns early, and
                                // nothing is sent.
                                long days = DateUtils.getDays(localTime, ship.getUploadTime());
                                if (days < 3) {
                                    Toast.makeText(FullScreenScanning.this, "该运单已扫描", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    //超过3天，则替换数据
                                    scanService.deleteByExpprod_type(loginUser.getPhone(), ship.getShipID(), "20");
                                }
                            }
                        }
                    }
                    // Reached when no duplicate stopped the method; saveNewScanModel reads the
                    // orderNo field set above, not a parameter.
                    saveNewScanModel();
                }
            }
            //反馈到服务器
            postScanningPickRequest(orderNo);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置扫描区域大小
        scanTypeProvider.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        // Binds the scanner to the camera surface view and scan overlay in the layout set by init.
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }

    /**
     * 选择运单类型
     */
    private void showCompanyPicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_choice_company, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView yundaexpress = (TextView) view.findViewById(R.id.tv_yundaexpress);
        TextView otherexpress = (TextView) view.findViewById(R.id.tv_otherexpress);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView otherTv = (TextView) view.findViewById(R.id.tv_right);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_right);
        titleTv.setText("扫描取件");
        otherTv.setVisibility(View.GONE);

        // The camera stays off while the picker is up; in this method only dismissPopup, reached
        // by choosing a carrier, turns it back on.
        switchOffCamera();
        popup.setOnDismissListener(new poponDismissListener());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand icon leaves scanning for the order list and finishes this screen.
                startActivity(new Intent(FullScreenScanning.this, OrderListActivity.class));
                finish();
            }
        });
        yundaexpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTopTitleAndLeft("韵达-扫描取件");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.prisalin_express);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);
                // Carrier "10" truncates codes to 13 characters and sends orderFrom "yd".
                expressProdType = "10";
                dismissPopup(popup);
            }
        });
        otherexpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTopTitleAndLeft("其他-扫描取件");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.waitinglist_acanningpickup_others_icon);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);
                // Carrier "20" codes are stored locally and sent with orderFrom "third".
                expressProdType = "20";
                dismissPopup(popup);
            }
        });
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        // Dims the activity window to half opacity behind the popup.
        backgroundAlpha(0.5f);
    }

    private void dismissPopup(PopupWindow popup) {
        // Null or already closed popups are ignored, so the camera comes back on only when this
        // call actually closes one. onDestroy relies on this for a result popup that may never
        // have been created.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            switchOnCamera();
        }
    }


    //还原摄像头的状态
    public void switchOffCameraStatus() {
        // Each call flips the camera state, so calls must come in pairs. The manual-input dialog
        // calls it once on open and once when it is dismissed. Turning the camera back on also
        // stops and releases any audio that is playing.
        cameraSwitchedOff = !cameraSwitchedOff;
        if (cameraSwitchedOff) {
            switchOffCamera();
        } else {
            switchOnCamera();
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stopPlay();
                AudioPlayer.release();
            }
        }
    }

    /**
     * Shows a manual waybill entry dialog in which only the edit text for the current carrier is
     * visible. A confirmed entry goes through checkAndProcess just like a scanned code.
     */
    private void showManualInputDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.record_anually_dialog, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        final EditText prisalinEdittext = (EditText) view.findViewById(R.id.et_waybyno_prisalin);
        final EditText otherEdittext = (EditText) view.findViewById(R.id.et_waybyno_other);
        final LinearLayout otherLayout = (LinearLayout) view.findViewById(R.id.ll_other);
        final LinearLayout prisalinLayout = (LinearLayout) view.findViewById(R.id.ll_prisalin);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView add = (TextView) view.findViewById(R.id.tv_add);
        if (expressProdType.equals("10")) {
            prisalinLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
        } else {
            prisalinLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        }
        // The first toggle switches the camera off. The dismiss listener below toggles it back, so
        // every way of closing the dialog restores the camera.
        switchOffCameraStatus();
        final PopupWindow.OnDismissListener restoreListener = new poponDismissListener();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs the shared dismiss behaviour first, then the toggle that turns the camera
                // back on.
                restoreListener.onDismiss();
                switchOffCameraStatus();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etContent;
                if (expressProdType.equals("10")) {
                    etContent = prisalinEdittext.getText().toString().trim();
                } else {
                    etContent = otherEdittext.getText().toString().trim();
                }
                // Empty or whitespace-only input keeps the dialog open and shows a toast.
                if (etContent == null || etContent.equals("")) {
                    Toast.makeText(FullScreenScanning.this, "请输入运单号", Toast.LENGTH_SHORT).show();
                } else {
                    // Typed codes get the same validation and storage as camera reads, but skip
                    // the 13-character truncation in processCode.
                    checkAndProcess(etContent);
                    popup.dismiss();
                }
            }
        });
        // The popup resizes for the keyboard, which starts hidden.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param value
     */
    @Override
    public void backgroundAlpha(float value) {
        // Changes the alpha of the whole activity window; 0.5 dims it behind a popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 carries a code under "scan_result" and is handled as if the camera had
        // read it, including the continuous-scan branch.
        if (resultCode == 11) {
            String text = data.getStringExtra("scan_result");
            onScanResult(text, false);
        }
        // Request 12 returns a picked image; its file path is decoded for a QR code off the main
        // thread.
        if (resultCode == RESULT_OK && requestCode == 12) {
            final String path = FileUtils2.getPath(mContext, data.getData());
            if (StringUtils.isEmpty(path)) {
                UIUtils.showToastSafe("图片获取失败,请重试");
                return;
            }
            new Observable<String>() {
                @Override
                protected void subscribeActual(Observer<? super String> observer) {
                    // Decodes synchronously on the io scheduler and emits the decoded text after
                    // passing it through checkString.
                    observer.onNext(StringUtils.checkString(QrCodeDecoder.syncDecodeQRCode(path)));
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(decodeObserver);

        }
    }

    /**
     * Receives the image decode result on a new thread and reports it with toasts; the text is
     * only shown and logged, not passed to processCode.
     */
    public Observer<String> decodeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            if (StringUtils.isEmpty(s)) {
                UIUtils.showToastSafe("未识别到二维码/条码");
            } else {
                LogUtils.i(TAG, "相册图片扫码结果:" + s);
                //解码成功之后的操作
                UIUtils.showToastSafe(s);
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    private void saveNewScanModel() {
        // Reads the orderNo field set by checkAndProcess.
        if (StringUtils.isEmpty(orderNo)) {
            UIUtils.showToastSafe("运单号不能为空");
        } else {
            YdpScanModel scanModel = new YdpScanModel();
            scanModel.setShipID(this.orderNo);
            scanModel.setLoginAccount(UserManager.getInstance().getUser().phone);
            scanModel.setUploadState(0);//0为未上传
            // Saved as carrier "20", which matches the only branch in checkAndProcess that calls
            // this method.
            scanModel.setExpProdType("20");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            scanModel.setUpdateTime(df.format(System.currentTimeMillis()));// 新建或者更新时间
            // Upload time stays empty for a new state 0 record; the 3-day comparison in
            // checkAndProcess applies only to state 1 records.
            scanModel.setUploadTime("");
            scanModel.setCreateTime(df.format(System.currentTimeMillis()));
            scanModel.setScanTime(df.format(System.currentTimeMillis()));

            scanModel.setScanType(scanType);
            // Keeps the in-memory list newest first; the store write follows.
            scanList.add(0, scanModel);
            scanService.addOrUpdateModelByExp(scanModel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the camera whenever the screen is no longer visible.
        switchOffCamera();
    }

    @Override
    protected void onDestroy() {
        flashOn = false;
        dismissPopup(resultPopup);
        // Clears the flag set in init so that later readers of the key do not inherit continuous
        // mode.
        UserManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        // Cancelling and nulling the timer makes both result popup methods return early if a
        // pickup reply arrives after destruction.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        switchOffCamera();
        super.onDestroy();
    }

    private void showScanFailPopup() {
        // A null timer means onDestroy has run, so no popup is shown.
        if (dismissTimer == null) {
            return;
        }
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
        switchOffCamera(); // 调用showPopupwindow时，先关闭摄像头
        View view = LayoutInflater.from(this).inflate(R.layout.pop_scan_fail, null);
        // resultPopup is replaced on each result; a popup still showing is closed first, so only
        // the latest one is open when the timer or onDestroy reaches it.
        resultPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());

        resultPopup.setOnDismissListener(new poponDismissListener());
        resultPopup.setOutsideTouchable(true);
        resultPopup.setFocusable(true);
        resultPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        // Starts the 1.5 second auto-close countdown.
        dismissTimer.start();
        // A touch outside the popup closes it early and switches the camera on without waiting for
        // the timer.
        resultPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resultPopup.dismiss();
                    switchOnCamera();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fires once after 1500 ms; the 10 ms tick does nothing. It closes whichever popup resultPopup
     * points to at that moment and switches the camera back on.
     */
    CountDownTimer dismissTimer = new CountDownTimer(1500, 10) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            resultPopup.dismiss();
            switchOnCamera();
        }
    };

    /**
     * Follows the same flow as showScanFailPopup but inflates the success layout.
     */
    private void showScanSuccessPopup() {
        if (dismissTimer == null) {
            return;
        }
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
        switchOffCamera(); // 调用showPopupwindow时，先关闭摄像头

        View view = LayoutInflater.from(this).inflate(R.layout.pop_scan_success, null);
        resultPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());

        resultPopup.setOnDismissListener(new poponDismissListener());
        resultPopup.setOutsideTouchable(true);
        resultPopup.setFocusable(true);
        resultPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        dismissTimer.start();
        resultPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resultPopup.dismiss();
                    switchOnCamera();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Handles the pickup reply. A present body with result true shows the success popup. Result
     * false or a failed message shows the failure popup. A missing body only shows a toast.
     */
    public HttpCallback pickCallback = new HttpCallback<ScanningPickTimelyReq, ScanningPickTimelyRes>() {
        @Override
        public void onTrueMsg(ScanningPickTimelyReq scanningPickTimelyReq, ScanningPickTimelyRes response) {
            if (StringUtils.notNull(response.getBody())) {
                if (response.getBody().isResult()) {
                    showScanSuccessPopup();
                } else {
                    showScanFailPopup();
                }
            } else {
                UIUtils.showToastSafe("服务器繁忙, 请稍候再试");
            }
        }

        @Override
        public void onFalseMsg(ScanningPickTimelyReq scanningPickTimelyReq, ScanningPickTimelyRes scanningPickTimelyRes) {
            showScanFailPopup();
        }
    };

    /**
     * 扫描取件
     *
     * @param orderNo
     */
    private void postScanningPickRequest(String orderNo) {
        ScanningPickTimelyReq scanningPickTimelyReq = new ScanningPickTimelyReq();
        ScanningPickTimelyReq.ScanningPickTimelyRequest requestBean = new ScanningPickTimelyReq.ScanningPickTimelyRequest();
        requestBean.setOriginId(orderNo);
        requestBean.setDeliveryId(loginUser.getDeliveryId());
        requestBean.setDeliveryManId(loginUser.getDeliveryManId());
        requestBean.setDeliveryManName(loginUser.getName());
        requestBean.setPhone(loginUser.getPhone());
        // Carrier "10" is reported as "yd"; any other value, including "20", is reported as
        // "third".
        if (expressProdType.equals("10")) {
            requestBean.setOrderFrom("yd");
        } else {
            requestBean.setOrderFrom("third");
        }
        // Coordinates are empty strings until the first location callback, and after that hold the
        // latest fix, or "0.0" after a failure.
        requestBean.setLongitude(longitude);
        requestBean.setLatitude(latitude);
        scanningPickTimelyReq.setData(requestBean);
        // The action name and version select the server operation that the callback above posts
        // to.
        scanningPickTimelyReq.setAction("capp.scanningOrder.scanningPickTimely");
        scanningPickTimelyReq.setVersion("V1.0");
        pickCallback.postStringAsync(scanningPickTimelyReq, true);
    }


    @Override
    public void onLocationSuccess(AMapLocation mAMapLocation) {
        // Each successful fix overwrites the coordinates used by the next pickup request.
        longitude = String.valueOf(mAMapLocation.getLongitude());
        latitude = String.valueOf(mAMapLocation.getLatitude());
    }

    @Override
    public void onLocationFailed() {
        // Overwrites any earlier fix with "0.0".
        longitude = "0.0";
        latitude = "0.0";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Switches the camera off here as well as in onStop, so it is released as soon as the
        // screen loses the foreground.
        switchOffCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
