/*
 * Runs a barcode and QR scanning screen on top of the shared ZBar scanner base class, and hands
 * the last four characters of a valid scanned waybill number back to the calling screen. onCreate
 * picks the half-screen scan type and the scan views. Each decoded code arrives in onScanResult,
 * which decides whether to keep scanning or stop the camera, then passes the text to
 * processScanCode and returnScanResult for trimming and checking. The continuous-scan flag, the
 * flash flag and the camera-open state are shared through the public shared preferences. Codes
 * decoded from a gallery image arrive through onActivityResult and are only shown in a toast.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.clddst.common.scan.zbar.QRCodeDecoder;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.util.BitmapUtils;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 扫码
 */
public class YDPExpressScanningActivity extends BaseZBarScannerActivity {

    private String tempOrderNo = "";// 扫描运单号
    private String tempScanCode = "";// 扫描的单号
    private boolean fullFlashOn;// 是否全屏打开闪光灯
    public boolean isScanning = false;// 是否正在扫描中
    private boolean continuousScan;// 是否连续扫描
    /**
     * Read from the "nowDate" intent extra: "10" turns on 13-character trimming, and "nowOrder" or
     * "pastOrder" chooses the result code.
     */
    private String sourceType;// 来源类型

    /**
     * 定时器(500毫秒)，结束时关闭弹框并恢复扫描
     */
    CountDownTimer restartCameraTimer = new CountDownTimer(500, 10) {

        // onTick does nothing, so the 10 ms interval has no effect; only the end of the 500 ms
        // countdown acts.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            popupWindow.dismiss();
            switchOnCamera();
        }
    };


    private ImageView flashlightView;// 闪光灯
    private PopupWindow popupWindow;// 提示弹框


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_express_scanning);
        // The caller's source type arrives in the "nowDate" extra and is read only once; every
        // later scan result uses it.
        sourceType = getIntent().getStringExtra("nowDate");
        // Continuous scanning is turned on for the life of this screen; onDestroy sets the same
        // key back to false.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", true);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("二维码/条形码");
        mActionBarManager.setTopLeftText("二维码/条形码", 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        flashlightView = (ImageView) findViewById(R.id.iv_flashlight);
        flashlightView.setOnClickListener(flashlightClickListener);

        // 相机权限是否打开
        PackageManager packageManager = getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission("android.permission.CAMERA", "com.prisalin.clddst"));
        // A missing camera permission only produces a toast; the view setup has already finished
        // and the screen stays open.
        if (!permission) {
            Toast.makeText(mContext, "相机权限未打开，请先打开相机，以防影响其他操作", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onScanResult(String result, boolean isUbx) {
        super.onScanResult(result, isUbx);
        // The flag is read again on every result, so a change made elsewhere in the preferences
        // takes effect at the next scan.
        continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
        // With continuous scanning and isUbx unset, scanning continues. Without continuous scanning,
        // the camera is switched off. When isUbx is set, only the scanning flag is cleared and
        // the camera is left as it is.
        if (continuousScan && !isUbx) {
            continuousScanning();

        } else if (!continuousScan && !isUbx) {
            switchOffCamera();
            setScanning(false);

        } else  {
            setScanning(false);
        }
        // Processing runs after the camera decision, so a code that later fails validation has
        // already kept or stopped the scanner.
        processScanCode(result);
    }

    /**
     * 处理扫码
     */
    private void processScanCode(String result) {
        String tempResult = result;
        //来源为"10"时只取前13位单号
        if (sourceType.equals("10") && tempResult.length() > 13) {
            tempResult = tempResult.substring(0, 13);
        }
        returnScanResult(tempResult);
    }

    /**
     * 直接返回扫码结果
     */
    private void returnScanResult(String result) {
        // A special character, Chinese text or more than 30 characters rejects the code with a
        // toast and leaves the screen open without a result.
        if (CheckUtils.isSpecialChar(result) || result.length() > 30 || CheckUtils.checkChinese(result)) {
            YDPUIUtils.showToastSafe("运单号不合法");
            return;
        }
        // Only the last four characters are returned, and Math.max keeps shorter codes whole:
        // "AB12345" yields "2345", and "123" yields "123".
        String resultStr = result.substring(Math.max(0, result.length() - 4), result.length());
        Intent intent = new Intent();
        intent.putExtra("result", resultStr);
        // Result code 1002 goes to a nowOrder caller and 1004 to a pastOrder caller; any other
        // source type sets no result and does not finish.
        switch (sourceType) {
            case "nowOrder":
                setResult(1002, intent);
                finish();
                break;
            case "pastOrder":
                setResult(1004, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanTypeProvider.setScanType(ZBarScanType.Scan_InCurrent_HALF);    // 设置扫描类型
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);                    //设置扫码界面
    }

    /**
     * 打开手电筒监听
     */
    private View.OnClickListener flashlightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_flashlight) {
                // The flash can be toggled only while the "is_open_camera" preference says the
                // camera is open; otherwise the icon is forced to unselected and nothing else
                // changes.
                cameraOpen = AppDataManager.getPublicSP().getBoolean("is_open_camera", false);
                if (!cameraOpen) {
                    flashlightView.setSelected(false);
                    return;
                }
                // Each tap flips fullFlashOn, stores it under "is_full_opne_flash", swaps the icon
                // and tells the camera manager to close or flash to match.
                if (fullFlashOn) {
                    fullFlashOn = false;

                    AppDataManager.getPublicSP().putBoolean("is_full_opne_flash", fullFlashOn);
                    flashlightView.setImageResource(R.drawable.scanning_flashoff_icon);
                    scanTypeProvider.getCameraManager().closeHandlers();

                } else {
                    fullFlashOn = true;
                    AppDataManager.getPublicSP().putBoolean("is_full_opne_flash", fullFlashOn);
                    flashlightView.setImageResource(R.drawable.scanning_flashon_icon);
                    scanTypeProvider.getCameraManager().flashHandlers();
                }
            }
        }
    };

    /**
     * 关闭弹框
     *
     * @param popupWindow 要关闭的弹框
     */
    private void dismissPopup(PopupWindow popupWindow) {
        // The null and isShowing check lets onDestroy call this even when no popup was ever
        // created; the camera is switched on again only when a popup was actually dismissed.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            switchOnCamera();
        }
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, where 0.0 is transparent and 1.0 is opaque.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0x000B carries a code scanned elsewhere in the "scan_result" extra, and it
        // goes through the same onScanResult path as a camera scan.
        if (resultCode == 0x000B) {
            onScanResult(data.getStringExtra("scan_result"), data.getBooleanExtra("isUbx", false));
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 12 is a picked gallery image; its content URI is turned into a file path
                // before decoding, and an empty path stops with a toast.
                case 12:
                    String imagePath = BitmapUtils.getPath(mContext, data.getData());
                    if (YDPStringUtils.isEmpty(imagePath)) {
                        YDPUIUtils.showToastSafe("图片获取失败,请重试");
                        return;
                    }
                    //异步解析二维码
                    Observable<String> observable = new Observable<String>() {
                        @Override
                        protected void subscribeActual(Observer<? super String> observer) {
                            // The decode call blocks, so it runs on the io scheduler; the checked
                            // result is emitted once and onComplete is never called.
                            String result = QRCodeDecoder.syncDecodeQRCode(imagePath);
                            observer.onNext(YDPStringUtils.checkString(result));
                        }
                    };
                    // The observer runs on a fresh background thread, not the UI thread.
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(albumScanObserver);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 相册图片扫码结果
     */
    public Observer<String> albumScanObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String content) {
            // An empty decode shows a not-recognized toast; otherwise the text is logged and
            // shown, but it is not returned to the caller.
            if (YDPStringUtils.isEmpty(content)) {
                YDPUIUtils.showToastSafe("未识别到二维码/条码");
            } else {
                LogUtils.i(TAG, "相册图片扫码结果:" + content);
                YDPUIUtils.showToastSafe(content);
            }
        }


        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        switchOffCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is switched off on pause as well as on stop.
        switchOffCamera();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: reset the flash flag, close any popup, turn off continuous scanning in
        // preferences, drop the timer reference, switch the camera off, and only then destroy the
        // base class. The camera that dismissPopup may switch on is switched off again before
        // super.onDestroy.
        fullFlashOn = false;
        dismissPopup(popupWindow);
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        if (restartCameraTimer != null) {
            restartCameraTimer = null;
        }
        switchOffCamera();
        super.onDestroy();
    }

}
