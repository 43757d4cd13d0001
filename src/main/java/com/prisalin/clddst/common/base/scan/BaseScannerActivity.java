/*
 * Scanner base activity. It picks a BarcodeScanner for I6200S or an M7Scanner for M7 from
 * DeviceType, forwards lifecycle and key events to that scanner, and sends every read through
 * scanResult. scanResult takes one read at a time through the scanning flag and strips 'YD'. It
 * can also check the code as a waybill number or a collection barcode, depending on the isCollect
 * extra. It then passes the code and its isUbx flag either to onScanResult or, for full-screen
 * ZBar scans, back to the caller under SCAN_RESULT_CODE. Subclasses call setScanning(false) before
 * the next read is accepted.
 */
package com.prisalin.clddst.common.base.scan;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.DeviceType;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.barcode.MailNoValidator;
import com.prisalin.clddst.common.scan2.ScanCallback;
import com.prisalin.clddst.common.scan.BarcodeScanner;
import com.prisalin.clddst.common.scan.zbar.ZBarCameraScanner;
import com.prisalin.clddst.common.util.M7Scanner;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

import java.util.HashMap;

/**
 * 扫描界面父类
 */
public class BaseScannerActivity extends BaseActivity implements ScanCallback {

    //震动管理器
    public Vibrator vibrator;
    //I6200S扫描头
    public BarcodeScanner scannerDevice;
    //设备类型
    protected DeviceType deviceType = DeviceType.getType();
    //zbar扫描管理器
    public ZBarCameraScanner scanTypeProvider;
    //M7扫描管理器
    protected M7Scanner m7Scanner;

    /**
     * 声音相关
     */
    private SoundPool soundPool;
    /**
     * Maps a sound name to its loaded sample id. playFeedback must use 'right' or 'wrong' unless
     * more sounds are added with putSound, because an unknown name gives null, and unboxing that
     * null throws.
     */
    private HashMap<String, Integer> soundMap = new HashMap<String, Integer>();

    /**
     * 标识是否在扫描操作中
     */
    public boolean scanning = false;
    /**
     * 标识isCollect 0：运单号校验 1：收集条码校验
     */
    private int isCollect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controls the check in scanResult: 0 selects the waybill-number check and 1 the
        // collection-barcode check. Any other value skips checking.
        isCollect = getIntent().getIntExtra("isCollect",0);
        LogUtils.i(TAG, "devType:" + deviceType);
        LogUtils.i(TAG, "onCreate");
        // Only I6200S and M7 get a scanner object. Mobile leaves both fields null, and the later
        // null checks depend on that.
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    scannerDevice = new BarcodeScanner(this, this);
                    scannerDevice.onCreate(savedInstanceState);
                    break;
                case M7:
                    m7Scanner = new M7Scanner(this, this);
                    break;
            }
        }
        if (soundPool == null) {
            // Allows up to 3 streams at once on the music stream. Samples load asynchronously, so
            // they may not be ready to play right away.
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, "onStart");
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    if (scannerDevice != null) {
                        scannerDevice.onStart();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    if (scannerDevice != null) {
                        scannerDevice.onResume();
                    }
                    break;
                case M7:
                    // initScan runs on every resume, just before onResume, so the M7 scanner is
                    // set up again each time the screen returns.
                    if (m7Scanner != null) {
                        m7Scanner.initScan();
                    }
                    if (m7Scanner != null) {
                        m7Scanner.onResume();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
        if (deviceType != null) switch (deviceType) {
            case I6200S:
                scannerDevice.onPause();
                break;
            case M7:
                if (m7Scanner != null) {
                    m7Scanner.onPause();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop");
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    if (scannerDevice != null) {
                        scannerDevice.onStop();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The I6200S scanner sees each key press first. Returning true consumes the event and
        // skips the default handling.
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    if (scannerDevice != null) {
                        if (scannerDevice.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (deviceType != null) {
            switch (deviceType) {
                case I6200S:
                    if (scannerDevice != null) {
                        if (scannerDevice.onKeyUp(keyCode, event)) {
                            return true;
                        }
                        ;
                    }
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 扫描结果返回
     *
     * @param isSuccess
     * @param result
     */
    @Override
    public void scanResult(boolean isSuccess, String result, boolean isUbx) {
        LogUtils.i(TAG, "scanResult---isSuccess:" + isSuccess + "//result:" + result);
        // A failed, empty or repeated read is ignored here with no feedback. The scanning flag
        // blocks further reads until setScanning(false) is called.
        if (isSuccess && !YDPStringUtils.isEmpty(result) && !scanning) {
            scanning = true;
            // Every 'YD' in the code is removed. Because the branches exclude each other, such a
            // code is not trimmed: 'YD1234 ' becomes '1234 '.
            if (result.contains("YD")) {
                result = result.replace("YD", "");
            } else {
                result = result.trim();
            }
            // The check runs only while checkMailNo is true and this activity's TAG is not
            // 'ExpressDistributionActivity'. For that TAG, codes always pass through unchecked.
            if (checkMailNo && !YDPStringUtils.equals("ExpressDistributionActivity", TAG)) {
                switch (isCollect) {
                    case 0:
                        boolean mailNoValid = MailNoValidator.checkMailNo(result);
                        // A rejected code plays the 'wrong' sound and is set to empty, but it is
                        // still dispatched below. onScanResult and the calling screen must
                        // therefore expect an empty string, and scanning stays true.
                        if (!mailNoValid) {
                            playFeedback("wrong", true, true);
                            result = "";
                        }
                        break;
                    case 1:
                        boolean collectCodeValid = MailNoValidator.checkCollectBarCode(result);
                        if (!collectCodeValid) {
                            playFeedback("wrong", true, true);
                            result = "";
                        }
                        break;
                }

            }
            // 半屏扫描直接回调onScanResult, 全屏扫描将结果返回给上一个页面的onActivityResult
            ZBarScanType type = null;
            // While no provider is set, the type stays null and hardware reads go straight to
            // onScanResult.
            if (scanTypeProvider != null) {
                type = scanTypeProvider.getScanType();
            }
            if (deviceType != null) {
                switch (deviceType) {
                    case I6200S:
                        if (type != null) {
                            dispatchScanResult(result, type, isUbx);
                        } else {
                            onScanResult(result, isUbx);
                        }
                        break;
                    case M7:
                        if (type != null) {
                            dispatchScanResult(result, type, isUbx);
                        } else {
                            onScanResult(result, isUbx);
                        }
                        break;
                    // On Mobile a read is delivered only when a scan type is set. Otherwise it is
                    // dropped and scanning stays true.
                    case Mobile:
                        if (type != null) {
                            dispatchScanResult(result, type, isUbx);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 派发扫描结果
     *
     * @param result
     * @param type
     */
    private void dispatchScanResult(String result, ZBarScanType type, boolean isUbx) {
        // A half-screen read is handled in place. Both full-screen types return 'scan_result' and
        // 'isUbx' with result code 11 and finish, and onActivityResult on the calling side reads
        // those same keys.
        if (type != null) {
            switch (type) {
                case Scan_InCurrent_HALF:
                    onScanResult(result, isUbx);
                    break;
                case Scan_ToOther_FULL:
                case Scan_InCurrent_FULL:
                    Intent intent = new Intent();
                    intent.putExtra("scan_result", result);
                    intent.putExtra("isUbx", isUbx);
                    setResult(SCAN_RESULT_CODE, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 设置是否检测单号
     * false 不检测
     * true 检测,默认检测
     *
     * @param checkMailNo
     */
    public void setIsCheckOutMailNo(boolean checkMailNo) {
        this.checkMailNo = checkMailNo;
    }

    /**
     * Besides writing the public field directly, this is how subclasses clear the flag so that
     * scanResult accepts the next read.
     */
    protected void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * 是否检测单号
     * false 不检测
     * true 检测,默认检测
     */
    private boolean checkMailNo = true;

    /**
     * 存放声音列表s
     *
     * @param name
     */
    public void putSound(String name, int soundId) {
        // soundPool must already exist. The stored value is the id returned by load, not the
        // resource id.
        soundMap.put(name, soundPool.load(this, soundId, 1));
    }

    /**
     * 震动的响应时间
     */
    public long vibrateTime = 500;

    /**
     * 设置震动时间
     *
     * @param vibrateTime
     */
    public void setVibrateTime(long vibrateTime) {
        this.vibrateTime = vibrateTime;
    }

    /**
     * 播放提示声音和振动
     *
     * @param name      声音的标识
     * @param isSound   是否播放提示音
     * @param noVibrate 为false时震动
     */
    protected void playFeedback(String name, boolean isSound, boolean noVibrate) {
        if (isSound && soundPool != null) {
            // Left and right volume 0.6, priority 0, no loop, normal rate 1.
            soundPool.play(soundMap.get(name), 0.6f, 0.6f, 0, 0, 1);
        }

        // Vibration fires only when noVibrate is false. The calls in scanResult pass true and so
        // only play the sound.
        if (!noVibrate && vibrator != null) {
            vibrator.vibrate(vibrateTime);
        }
    }

    /**
     * 扫描回调方法
     *
     * @param code 扫描结果
     */
    protected void onScanResult(String code, boolean isUbx) {

    }

    /**
     * 扫描结果码
     */
    public final int SCAN_RESULT_CODE = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 together with result code 11. isUbx falls back to false when
        // the extra is missing.
        if (requestCode == 1 && resultCode == SCAN_RESULT_CODE) {
            String result = data.getStringExtra("scan_result");
            boolean isUbx = data.getBooleanExtra("isUbx", false);
            onScanResult(result, isUbx);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        // Only the I6200S scanner gets a destroy call. After that the sound pool is released and
        // the provider reference is cleared.
        if (deviceType != null) switch (deviceType) {
            case I6200S:
                if (scannerDevice != null) {
                    scannerDevice.onDestroy();
                }
                break;
        }
        //释放声音池资源
        if (soundPool != null) {
            soundPool.release();
        }
        scanTypeProvider = null;
    }
}
