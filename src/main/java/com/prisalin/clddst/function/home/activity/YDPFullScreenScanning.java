/*
 * Full-screen pick-up scanning screen. The courier first picks which carrier a parcel belongs to,
 * then scans or types waybill numbers. Each valid number that passes the checks is sent to the
 * server as a timely pick-up record. The carrier choice, held in expressType as "10" or "20",
 * decides how codes are cut, which manual-entry field shows and which order source the request
 * names. Type "20" numbers also go through a duplicate check against a local database and are
 * stored there as not yet uploaded; a successful server reply marks the matching stored rows as
 * uploaded. The camera is switched off while a popup covers it and back on when the popup closes.
 */
package com.prisalin.clddst.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.clddst.common.scan.zbar.QRCodeDecoder;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.util.BitmapUtils;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.common.util.SoundPlayer;
import com.prisalin.clddst.function.db.ReceiveScanService;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyReq;
import com.prisalin.clddst.function.home.net.YDPScanningPickTimelyRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 扫描取件全屏
 */

public class YDPFullScreenScanning extends BaseZBarScannerActivity {
    private String scanCode = "";
    /**
     * Stored as the scan type of every record saveScanRecord writes; nothing in this class changes
     * it.
     */
    private int scanType = 2;
    private String longitude = "";
    private String latitude = "";
    /**
     * Toggled by switchOffCameraStatus; it starts false, so the first call switches the camera
     * off.
     */
    public boolean cameraOff = false;


    private LoginUser sessionUser;
    /**
     * 存储实体
     */
    List<YdpScanModel> expressScans;
    /**
     * The success or failure popup currently on screen; each new one dismisses the previous one,
     * and onDestroy dismisses it too.
     */
    private PopupWindow resultPopup;
    /**
     * 闪光灯控制
     */
    private ImageView flashlightView;
    private TextView manualRecordView;
    private MaterialDialogBuilder progressDialog;

    private ReceiveScanService scanService;
    private LoginUser currentUser;
    /**
     * Carrier choice, "10" for the first option of the company popup and "20" for the other; first
     * taken from the launching intent's "expProdType" extra, then replaced by whatever the courier
     * picks in that popup.
     */
    private String expressType;
    /**
     * Last type-20 waybill number; processWaybillNo sets it right before saveScanRecord reads it,
     * so those two steps must stay in that order.
     */
    private String shipId;
    private boolean continuousScan;
    private boolean flashOn;
    private boolean popupShown;
    /**
     * In-memory list of the records saved during this screen's life, newest first.
     */
    private List<YdpScanModel> scanModels;


    @Override
    protected void init() {
        super.init();
        sessionUser = AppDataManager.getInstance().getUser();
        setContentView(R.layout.activity_full_screen_scanning);
        scanService = new ReceiveScanService();
        currentUser = AppDataManager.getInstance().getUser();
        Log.i("userinfo", currentUser.getName());
        expressType = getIntent().getStringExtra("expProdType");
        // Continuous scanning is switched on for as long as this screen exists; onScanResult reads
        // the flag back and onDestroy clears it.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", true);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("扫描取件");
        // Tapping the right side of the title bar reopens the carrier choice, so the courier can
        // switch carrier in the middle of a session.
        mActionBarManager.mTopTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyChoicePopup();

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
        scanModels = new ArrayList<>();
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        flashlightView = (ImageView) findViewById(R.id.iv_flashlight);
        manualRecordView = (TextView) findViewById(R.id.tv_record_manually);
        flashlightView.setOnClickListener(clickListener);
        manualRecordView.setOnClickListener(clickListener);
        // A missing camera permission only produces a warning toast; the screen still opens.
        boolean isHasPermission = getPackageManager().checkPermission(
                Manifest.permission.CAMERA, "com.prisalin.clddst") == PackageManager.PERMISSION_GRANTED;
        if (!isHasPermission) {
            Toast.makeText(mContext, "相机权限未打开，请先打开相机，以防影响其他操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 界面可见时弹出popup
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes many times (popups, dialogs, coming back to the screen), so the flag
        // limits the automatic carrier popup to the first change only.
        if (!popupShown) {
            showCompanyChoicePopup();
            popupShown = true;
        }
    }

    @Override
    protected void onScanResult(String codeStr, boolean isUbx) {
        super.onScanResult(codeStr, isUbx);

        // Three cases: a result with isUbx false and continuous mode off stops the camera and
        // scanning. With continuous mode on, scanning carries on. A result with isUbx true only
        // stops scanning and leaves the camera as it is.
        continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        if (!continuousScan && !isUbx) {
            switchOffCamera();
            setScanning(false);

        } else if (continuousScan && !isUbx) {//连续扫描
            continuousScanning();
        } else {
            setScanning(false);
        }
        //只处理进度条没有显示的情况
        if (progressDialog == null || !progressDialog.showing) {
            handleScanResult(codeStr);
        }
    }

    /**
     * 处理扫码结果
     * 
     * @param codeStr
     */
    private void handleScanResult(String codeStr) {
        String waybillNo = "";
        // For carrier "10", a code longer than 13 characters keeps only its first 13, so
        // "123456789012345" becomes "1234567890123". Shorter codes, and all codes of other
        // carriers, pass unchanged. Manual entries skip this method, so they are never cut.
        if (expressType.equals("10") && codeStr.length() > 13) {
            waybillNo = codeStr.substring(0, 13);
        } else {
            waybillNo = codeStr;
        }
        processWaybillNo(waybillNo);
    }


    /**
     * 处理
     * @param waybillNo：运单号
     */
    private void processWaybillNo(String waybillNo ){
        // A number is accepted only if it has no special characters, no Chinese and at most 30
        // characters; anything else gets the illegal-waybill toast and is neither stored nor
        // uploaded. Carrier "10" numbers go straight to upload with no local record.
        if (!CheckUtils.isSpecialChar(waybillNo) && waybillNo.length() <= 30 && !CheckUtils.checkChinese(waybillNo)) {

            if (expressType.equals("20")) {
                shipId = waybillNo;
                if (!"".equals(shipId)) {
                    // The stored type-20 records of this courier are reloaded on every scan, so
                    // the check sees rows written by earlier scans and by the upload callback.
                    expressScans = scanService.findByExprodType(currentUser.getPhone(),"20");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowTime = sdf.format(System.currentTimeMillis());
                    for (YdpScanModel model:expressScans){
                        if (model.getShipID().equals(shipId)){
                            int uploadState = model.getUploadState();
                            // State 0 means stored but not yet uploaded: the scan only refreshes
                            // the row's create time and stops here, with no second upload.
                            if (uploadState==0){
                                Toast.makeText(this,"该运单已扫描",Toast.LENGTH_SHORT).show();
                                model.setCreateTime(nowTime);//更新扫描时间,说明已经扫描过了
                                 scanService.addOrUpdateModelByExp(model);//update  本地数据库记录
                                return;
                            }
                            if (uploadState==1){
                                String upTime = model.getUploadTime();
                                // State 1 means uploaded. If DateUtils.getDays gives less than 3,
                                // the scan is refused. Otherwise the old row is deleted and the
                                // loop goes on, so the number is saved again with state 0 and
                                // uploaded; a row for which getDays gives 5 is handled this way.
                                long daysSinceUpload = DateUtils.getDays(nowTime,upTime);
                                if (daysSinceUpload<3){
                                    Toast.makeText(this,"该运单已扫描",Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    scanService.deleteByExpprod_type(currentUser.getPhone(),model.getShipID(),"20");//删除已上传超过3天的本地扫描数据
                                    continue;
                                }
                            }else {
                                // Rows in any other state are ignored and do not block a new
                                // record.
                                continue;
                            }
                        }
                    }
                    // Reached only when no row stopped the scan; saveScanRecord reads the shipId
                    // set above.
                    saveScanRecord();
                }
            }
            // Runs for both carriers once the number is valid; for type "20" it is reached only
            // after the duplicate check let the number through.
            uploadScanPick(waybillNo);
        }else {
            YDPUIUtils.showToastSafe("运单号不合法");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scanTypeProvider.setScanType(ZBarScanType.Scan_InCurrent_HALF);

        //设置预览视图，和扫描框视图
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }

    /**
     * 弹出下拉选择泡泡
     */
    private void showCompanyChoicePopup() {
        View resContent = LayoutInflater.from(this).inflate(R.layout.pop_choice_company, null);
        // Fills the whole screen, so nothing behind it can be tapped until a carrier is chosen or
        // the popup is dismissed; the camera stays off while it shows.
        final PopupWindow popupWindow = new PopupWindow(resContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvYundaexpress = (TextView) resContent.findViewById(R.id.tv_yundaexpress);
        TextView tvOtherExpress = (TextView) resContent.findViewById(R.id.tv_otherexpress);
        TextView tvTitle = (TextView) resContent.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) resContent.findViewById(R.id.tv_right);
        ImageView iv_right = (ImageView) resContent.findViewById(R.id.iv_right);
        tvTitle.setText("扫描取件");
        tvRight.setVisibility(View.GONE);
        switchOffCamera();
        popupWindow.setOnDismissListener(new poponDismissListener());
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list icon leaves scanning for the order list and closes this screen.
                startActivity(new Intent(YDPFullScreenScanning.this, YDPOrderListActivity.class));
                finish();
            }
        });
        tvYundaexpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopTitleAndLeft("捷运-扫描取件");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.prisalin_express);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);
                expressType = "10";
                // dismissPopup turns the camera back on; a dismissal by touching outside skips
                // that and relies only on the dismiss listener.
                dismissPopup(popupWindow);
            }
        });
        tvOtherExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setTopTitleAndLeft("其他-扫描取件");
                mActionBarManager.setmTopTitleImageLeft(R.drawable.waitinglist_acanningpickup_others_icon);
                mActionBarManager.setTopTitleImageRight(R.drawable.waitinglist_acanningpickup_switch_icon);
                expressType = "20";
                dismissPopup(popupWindow);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }


    /**
     * 关闭popupWindow
     *
     * @param popupWindow 需要关闭的popupWindow
     */
    private void dismissPopup(PopupWindow popupWindow) {
        // Does nothing for null or an already closed popup, which also leaves the camera as it is.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            switchOnCamera();
        }
    }


    /**
     * 闪光灯与手动录入按钮的点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_flashlight://闪光灯控制的点击事件
                    // cameraOpen is read back from the shared "is_open_camera" flag; with the
                    // camera closed, the tap only clears the icon's selected state and flashOn is
                    // left unchanged.
                    cameraOpen = AppDataManager.getPublicSP().getBoolean("is_open_camera", false);
                    if (!cameraOpen) {
                        flashlightView.setSelected(false);
                    } else {
                        // Otherwise each tap flips flashOn, saves it under "is_full_opne_flash",
                        // swaps the icon and asks the camera manager to turn the light off or on
                        // to match.
                        if (flashOn) {
                            flashOn = false;
                            AppDataManager.getPublicSP().putBoolean("is_full_opne_flash", flashOn);
                            flashlightView.setImageResource(R.drawable.scanning_flashoff_icon);
                            scanTypeProvider.getCameraManager().closeHandlers();

                        } else {
                            flashOn = true;
                            AppDataManager.getPublicSP().putBoolean("is_full_opne_flash", flashOn);
                            flashlightView.setImageResource(R.drawable.scanning_flashon_icon);
                            scanTypeProvider.getCameraManager().flashHandlers();

                        }
                    }

                    break;
                case R.id.tv_record_manually://手动录入按钮
                    showManualInputDialog();
                    break;
            }

        }
    };



    public void switchOffCameraStatus() {
        // Each call flips the state. The manual-input dialog calls this once when it opens and
        // again when it is dismissed, so the camera returns to its earlier state. Turning
        // the camera back on also stops and releases any sound still playing.
        cameraOff = !cameraOff;
        if (cameraOff) {
            switchOffCamera();
        } else {
            switchOnCamera();
            if (SoundPlayer.isPlaying()) {
                SoundPlayer.stopPlay();
                SoundPlayer.release();
            }
        }
    }

    private void showManualInputDialog() {
        View resContent = LayoutInflater.from(this).inflate(R.layout.record_anually_dialog, null);
        // Sized to its content rather than the full screen; only the input row for the current
        // carrier is shown.
        final PopupWindow popupWindow = new PopupWindow(resContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final EditText etWaybyno_prisalin = (EditText) resContent.findViewById(R.id.et_waybyno_prisalin);
        final EditText etWaybyno_other = (EditText) resContent.findViewById(R.id.et_waybyno_other);
        LinearLayout ll_other = (LinearLayout) resContent.findViewById(R.id.ll_other);
        LinearLayout ll_prisalin = (LinearLayout) resContent.findViewById(R.id.ll_prisalin);
        TextView tv_cancel = (TextView) resContent.findViewById(R.id.tv_cancel);
        TextView tv_add = (TextView) resContent.findViewById(R.id.tv_add);
        if (expressType.equals("10")) {
            ll_prisalin.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);
        } else {
            ll_prisalin.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);
        }
        // Pairs with the call in the dismiss listener below. Cancel, a successful add and an
        // outside touch all end in that listener, so the camera state flips back once per dialog.
        switchOffCameraStatus();
        final PopupWindow.OnDismissListener restoreListener = new poponDismissListener();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs the usual dismiss handling first, then restores the camera state.
                restoreListener.onDismiss();
                switchOffCameraStatus();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number goes through the same validation, duplicate check and upload as
                // a scanned code, but without the 13-character cut; an empty entry keeps the
                // dialog open with a prompt.
                String waybyno;
                if (expressType.equals("10")) {
                    waybyno = etWaybyno_prisalin.getText().toString().trim();
                } else {
                    waybyno = etWaybyno_other.getText().toString().trim();
                }
                if (null != waybyno && !waybyno.equals("")) {//手动输入的数据不为空
                    processWaybillNo(waybyno);
                    popupWindow.dismiss();

                }else {
                    Toast.makeText(YDPFullScreenScanning.this,"请输入运单号",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The keyboard does not open by itself, and when it does open, the popup is resized
        // instead of being covered.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window; the popups here pass 0.5 while they show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 brings a scan back from another screen; it is handled as if the camera
        // had read it.
        if (resultCode == 11) {
            String scan_result = data.getStringExtra("scan_result");
            boolean isUbx = data.getBooleanExtra("isUbx", false);
            onScanResult(scan_result, isUbx);
        }

        // Request 12 returns a gallery image; its file path is resolved first, and an empty path
        // stops with a retry toast.
        if (resultCode == RESULT_OK && requestCode == 12) {
            final String path = BitmapUtils.getPath(mContext, data.getData());
            if (YDPStringUtils.isEmpty(path)) {
                YDPUIUtils.showToastSafe("图片获取失败,请重试");
                return;
            }

            // 在这个Observable还没有被观察者订阅,这个Obserable 的代码不会被执行.
            final Observable<String> stringObservable = new Observable<String>() {
                @Override
                protected void subscribeActual(Observer<? super String> observer) {
                    // Decoding runs on an io thread and the observer on a new thread; this source
                    // only calls onNext, never onComplete.
                    String code = QRCodeDecoder.syncDecodeQRCode(path);
                    code = YDPStringUtils.checkString(code);
                    observer.onNext(code);
                }
            };


            stringObservable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(imageDecodeObserver);
        }
    }

    public Observer<String> imageDecodeObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String value) {
            // A decoded image is only logged and shown as a toast; it does not go through
            // processWaybillNo, so nothing is stored or uploaded.
            if (YDPStringUtils.isEmpty(value)) {
                YDPUIUtils.showToastSafe("未识别到二维码/条码");
            } else {
                LogUtils.i(TAG, "相册图片扫码结果:" + value);
                YDPUIUtils.showToastSafe(value);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    private void saveScanRecord() {
        // processWaybillNo already excludes an empty shipId before calling here, so this is a
        // second guard.
        if (YDPStringUtils.isEmpty(shipId)) {
            YDPUIUtils.showToastSafe("运单号不能为空");
            return;
        }
        // A new record has state 0 (not uploaded), an empty upload time, carrier type "20" and the
        // current time as its update, create and scan time. The duplicate check later reads its
        // state, and the upload callback sets it to 1.
        YdpScanModel scanModel = new YdpScanModel();
        scanModel.setShipID(shipId);
        scanModel.setLoginAccount(AppDataManager.getInstance().getUser().phone);
        scanModel.setUploadState(0);
        scanModel.setExpProdType("20");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        scanModel.setUpdateTime(sdf.format(System.currentTimeMillis()));
        scanModel.setUploadTime("");
        scanModel.setCreateTime(sdf.format(System.currentTimeMillis()));
        scanModel.setScanTime(sdf.format(System.currentTimeMillis()));
        scanModel.setScanType(scanType);
        // Index 0 keeps the in-memory list newest first; later duplicate checks read the database
        // write, not this list.
        scanModels.add(0, scanModel);
        scanService.addOrUpdateModelByExp(scanModel);
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The camera is off whenever the screen leaves the foreground; onPause does the same.
        switchOffCamera();
    }

    @Override
    protected void onDestroy() {
        flashOn = false;
        // dismissPopup turns the camera on for a showing result popup, which is why the camera is
        // switched off again further down.
        dismissPopup(resultPopup);
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        // With the timer null, both result popups return early, so a server reply arriving after
        // destroy shows nothing.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        switchOffCamera();
        super.onDestroy();

    }

    /**
     *  弹出扫描失败提示框
     */
    private void showScanFailPopup() {
        // Returns at once after onDestroy has cleared the timer.
        if (dismissTimer == null) {
            return;
        }
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
        // The camera stays off while the result shows; the timer's end or an outside touch closes
        // the popup, and either path turns the camera back on.
        switchOffCamera();
        View resContent = LayoutInflater.from(this).inflate(R.layout.pop_scan_fail, null);
        resultPopup = new PopupWindow(resContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());
        resultPopup.setOnDismissListener(new poponDismissListener());
        resultPopup.setOutsideTouchable(true);
        resultPopup.setFocusable(true);
        resultPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        // The 500 ms timer is started for each popup, so the popup closes half a second after it
        // appears unless touched first.
        dismissTimer.start();
        resultPopup.setTouchInterceptor(new View.OnTouchListener() { //当延迟倒计时未走完时，点击屏幕任意位置关闭popupWindow   解决影响再次扫描的问题

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resultPopup.dismiss();
                    switchOnCamera();
                    return true;
                }
                // Touches inside the popup return false, so the popup handles them normally.
                return false;
            }
        });
    }

    /**
     * 扫描成功弹出
     */
    private void showScanSuccessPopup() {
        // Same flow as the failure popup, with the success layout; it appears after the server
        // accepts a pick-up.
        if (dismissTimer == null) {
            return;
        }
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
        switchOffCamera();
        View resContent = LayoutInflater.from(this).inflate(R.layout.pop_scan_success, null);
        resultPopup = new PopupWindow(resContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());
        resultPopup.setOnDismissListener(new poponDismissListener());
        resultPopup.setOutsideTouchable(true);
        resultPopup.setFocusable(true);
        resultPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        dismissTimer.start();
        resultPopup.setTouchInterceptor(new View.OnTouchListener() {//当延迟倒计时未走完时，点击屏幕任意位置关闭popupWindow   解决影响再次扫描的问题

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resultPopup.dismiss();
                    switchOnCamera();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 半自动扫码成功弹出窗口关闭倒计时
     */
    CountDownTimer dismissTimer = new CountDownTimer(500, 10) {

        // Ticks every 10 ms but does nothing on them; only the end at 500 ms matters.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reads resultPopup when it fires, so it closes whichever result popup is current and
            // turns the camera back on.
            resultPopup.dismiss();
            switchOnCamera();
        }
    };


    /**
     * 取件扫描 上传记录
     */
    private void uploadScanPick(String shipId) {
        YDPScanningPickTimelyReq request = new YDPScanningPickTimelyReq();
        YDPScanningPickTimelyReq.ScanningPickTimelyRequest pickTimelyRequest = new YDPScanningPickTimelyReq.ScanningPickTimelyRequest();
        // The scanned or typed number is sent as originId, along with the logged-in user's
        // delivery id, courier id, name and phone.
        pickTimelyRequest.setOriginId(shipId);
        pickTimelyRequest.setDeliveryId(currentUser.getDeliveryId());
        pickTimelyRequest.setDeliveryManId(currentUser.getDeliveryManId());
        pickTimelyRequest.setDeliveryManName(currentUser.getName());
        pickTimelyRequest.setPhone(currentUser.getPhone());
        // Carrier "10" is sent as order source "yd"; any other carrier is sent as "third".
        if (expressType.equals("10")) {
            pickTimelyRequest.setOrderFrom("yd");
        } else {
            pickTimelyRequest.setOrderFrom("third");
        }
        pickTimelyRequest.setLongitude(longitude);
        pickTimelyRequest.setLatitude(latitude);
        request.setData(pickTimelyRequest);
        request.setAction("capp.scanningOrder.scanningPickTimely");
        request.setVersion("V1.0");
        // The reply is handled by pickTimelyCallback below.
        pickTimelyCallback.postStringAsync(request, true);
    }

    public SecureHttpTask<YDPScanningPickTimelyReq, YDPScanningPickTimelyRes> pickTimelyCallback = new SecureHttpTask<YDPScanningPickTimelyReq, YDPScanningPickTimelyRes>() {
        @Override
        public void onTrueMsg(YDPScanningPickTimelyReq request, YDPScanningPickTimelyRes res) {
            // Three outcomes: a body with result true marks the rows uploaded and shows success. A
            // body with result false shows failure. No body gives a busy toast with no popup, so
            // this path does not switch the camera off.
            if (YDPStringUtils.notNull(res.getBody())) {
                if (res.getBody().isResult()) {
                    // The stored record is now uploaded (state 1 with its upload time), as the
                    // duplicate check and the waiting-to-upload list read it.
                    for (YdpScanModel model : scanService.findByMailNo(request.getData().getOriginId(), currentUser.getPhone())) {
                        model.setUploadState(1);
                        model.setUploadTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                        scanService.updateModel(model);
                    }
                    showScanSuccessPopup();
                } else {
                    showScanFailPopup();
                }
            } else {
                YDPUIUtils.showToastSafe("服务器繁忙, 请稍候再试");
            }
        }

        @Override
        public void onFalseMsg(YDPScanningPickTimelyReq request, YDPScanningPickTimelyRes res) {
            // A failed request shows the same popup as a rejected pick-up. Its stored type-20 row
            // stays in state 0, so a rescan of that number only refreshes the row and is not
            // uploaded again.
            showScanFailPopup();
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        switchOffCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
