/*
 * Drives a ZBar camera scanner from an activity: onCreate builds a ZBarCameraScanner, the
 * lifecycle methods forward to it, and the camera opens and closes from a tap on the scan view, a
 * 30-second timeout with no result, or a continuous-scan restart. The shared state is cameraOpen,
 * which is copied into the public preference is_open_camera, and a countdown that a one-second
 * Handler tick drives and that scan results reset through lastScanCode. The device type adds work.
 * M7 pauses and resumes the provider on every switch and keeps its surface view id for reopening.
 * Mobile resumes the provider only in onResume. setScanViewConfig does nothing before onCreate has
 * created the provider.
 */
package com.prisalin.clddst.common.base.scan;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.DeviceType;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.scan.zbar.ZBarCameraScanner;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.util.SoundPlayer;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

public abstract class BaseZBarScannerActivity extends BaseScannerActivity {
    private LoginUser user;
    /**
     * Set by switchOnCamera and switchOffCamera, which also copy it into the is_open_camera
     * preference. The continuous-scan restart checks it again after its delay.
     */
    public boolean cameraOpen = false;
    public FrameLayout clickScanView;
    public TextView clickScanTextView;
    protected ImageView scanImageView;
    /**
     * Static, so one double-click window is shared by every instance and every caller of
     * isFastDoubleClick. It holds the tag and time of the last accepted call.
     */
    private static String lastClickTag = "CommonUtil";
    private static long lastClickTime;
    Handler handler = new Handler(); // 时间处理
    private int countdown = 30; // 倒计时时间,30s
    /**
     * Set by onScanResult and cleared by the next timer tick, which treats a non-empty value as
     * activity and restarts the countdown.
     */
    private String lastScanCode;//上一次扫描的单号
    /**
     * Read from the is_open_cntinuous_scan preference only when the countdown runs out.
     */
    private boolean continuousScan;//是否连续扫描


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppDataManager.getInstance().getUser();
        // The activity is passed as both constructor arguments. The provider lives in the
        // inherited scanTypeProvider field, which every other method null-checks.
        scanTypeProvider = new ZBarCameraScanner(this, this);
        scanTypeProvider.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (scanTypeProvider != null) {
            scanTypeProvider.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only Mobile resumes the provider here; M7 resumes it when switchOnCamera runs.
        if (deviceType == null) return;
        switch (deviceType) {
            case Mobile:
                if (scanTypeProvider != null) {
                    scanTypeProvider.onResume();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanTypeProvider != null) {
            // Closing comes first, so the countdown, animation and camera stop before the provider
            // itself is paused.
            switchOffCamera();
            scanTypeProvider.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanTypeProvider != null) {
            scanTypeProvider.onStop();
        }
    }

    public void setClickScanTextView(View view) {
        clickScanTextView = (TextView) view;
    }

    public void setClickScanView(View view) {
        // The view must be a FrameLayout, or the cast throws. Its iv_scanner child is what the
        // scan-line animation moves, and a tap on it toggles the camera.
        clickScanView = (FrameLayout) view;
        scanImageView = view.findViewById(R.id.iv_scanner);
        clickScanView.setOnClickListener(clickListener);
    }

    /**
     * Kept only for M7, which hands it back to the provider each time the camera reopens.
     */
    private int surfaceViewId;

    public void setScanViewConfig(int surfaceViewId, int scanModeId) {
        if (scanTypeProvider != null) {
            scanTypeProvider.setScanViewId(scanModeId);
        } else {
            return;
        }
        if (deviceType == null) return;
        switch (deviceType) {
            // There is no break here: M7 stores the id for later reopening, then falls through to
            // set it on the provider now, as Mobile and I6200S do. Other device types get only the
            // scan mode id.
            case M7:
                this.surfaceViewId = surfaceViewId;
            case Mobile:
            case I6200S:
                scanTypeProvider.setSurfaceViewId(surfaceViewId);
                break;
        }
    }

    public void setScanType(ZBarScanType scanType) {
        if (scanTypeProvider != null) {
            scanTypeProvider.setScanType(scanType);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switchCameraStatus();
        }
    };


    public void switchCameraStatus() {
        // The flag is flipped first to pick the branch, and both branches then set it again
        // themselves.
        cameraOpen = !cameraOpen;
        if (cameraOpen) {
            switchOnCamera();
            if (SoundPlayer.isPlaying()) {
                SoundPlayer.stopPlay();
                SoundPlayer.release();
            }
        } else {
            switchOffCamera();
        }
    }

    /****
     * 关闭摄像头
     ***/
    public void switchOffCamera() {
        // Runs before the double-click check, so the countdown stops even when the rest is
        // skipped. Example: a close at 1500 ms after an accepted close at 1000 ms gives a gap of
        // 500, under 1000, so the method returns with the camera left as it was.
        handler.removeCallbacksAndMessages(null);// 停止倒计时
        if (isFastDoubleClick(1000, "base" + "zbar")) {
            return;
        }
        if (deviceType != null) {
            switch (deviceType) {
                case Mobile:
                    break;
                case M7:
                    if (scanTypeProvider != null) {
                        scanTypeProvider.onPause();
                    }
                    break;
                case I6200S:
                    break;
            }
        }

        cancelScannerAnim();

        if (scanTypeProvider != null) {
            scanTypeProvider.closeCamera();
            if (deviceType == DeviceType.Mobile) {
                // On Mobile the scanning flag becomes true after the close, and switchOnCamera
                // sets it back to false.
                setScanning(true);
            }

        }
        if (clickScanTextView != null) {
            clickScanTextView.setVisibility(View.VISIBLE);
        }
        cameraOpen = false;
        AppDataManager.getPublicSP().putBoolean("is_open_camera", cameraOpen);
    }
    Runnable timeoutRunnable = new Runnable() { // 时间处理
        @Override
        public void run() {
            // Ticks once a second. Example: opened at 0 s with no scans, countdown goes 29, 28 and
            // so on, and reaches 0 on the thirtieth tick, about 30 s later.
            --countdown; // 倒计时开始
            // A scan seen since the last tick restarts the full 30 seconds and consumes the stored
            // code.
            if(!YDPStringUtils.isEmpty(lastScanCode)) {
                lastScanCode = null;
                countdown = 30;
            }
            if (countdown <= 0) {  // 时间终了
                playFeedback("wrong", true,true);
                Toast.makeText(mContext, "运单号无法识别，请手动输入", Toast.LENGTH_SHORT).show();
                continuousScan = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
                // This branch does not repost the tick. switchOnCamera posts a fresh one, and
                // switchOffCamera leaves none running.
                if (!continuousScan) {//不是连续识别
                    switchOffCamera();
                }else {
                    switchOnCamera();
                }
                countdown = 30;
            } else {  // 时间继续
                handler.postDelayed(this, 1000); // 1秒为周期
            }

        }
    };

    /***** 打开摄像头 *****/
    public void switchOnCamera() {

        // Each opening starts a full countdown, and a close after this opening is not a repeat.
        countdown = 30;
        if (("base" + "zbar").equals(lastClickTag)) {
            lastClickTime = 0;
        }
        // switchOffCamera removes this tick together with every other message on the Handler.
        handler.postDelayed(timeoutRunnable, 1000);

        startScannerAnim();


        if (deviceType != null) {
            switch (deviceType) {
                case Mobile:
                    break;
                case M7:
                    if (scanTypeProvider != null) {
                        // Each open hands M7 its stored surface view id and resumes it, matching
                        // the pause in switchOffCamera.
                        scanTypeProvider.setSurfaceViewId(surfaceViewId);
                        scanTypeProvider.onResume();
                    }
                    break;
                case I6200S:
                    break;
            }
        }
        if (scanTypeProvider != null) {
            scanTypeProvider.startCamera();
            setScanning(false);
        }
        if (clickScanTextView != null) {
            clickScanTextView.setVisibility(View.INVISIBLE);
        }
        cameraOpen = true;
        AppDataManager.getPublicSP().putBoolean("is_open_camera", cameraOpen);
    }

    /***** 打开摄像头-不用动画**/
    public void switchOnCameraNoAnim() {


        // Only M7 acts: the provider is resumed without the timer, the animation or startCamera,
        // and cameraOpen and the preference stay as they were.
        if (deviceType == null) return;
        switch (deviceType) {
            case Mobile:
                break;
            case M7:
                if (scanTypeProvider != null) {
                    scanTypeProvider.setSurfaceViewId(surfaceViewId);
                    scanTypeProvider.onResume();
                }
                break;
            case I6200S:
                break;
        }
    }

    /***** 关闭摄像头-不用动画**/
    public void switchOffCameraNoAnim() {
        // The closing counterpart: only M7 pauses the provider, with no change to the timer, the
        // flags or the views.
        if (deviceType == null) return;
        switch (deviceType) {
            case Mobile:
                break;
            case M7:
                if (scanTypeProvider != null) {
                    scanTypeProvider.onPause();
                }
                break;
            case I6200S:
                break;
        }
    }

    private TranslateAnimation scannerAnim;

    public void startScannerAnim() {

        if (scannerAnim == null) {
            // Built once and reused. The image moves from 0.3 of the parent's height above its
            // start to one full parent height down, over 3000 ms at constant speed, and repeats
            // until cancelled.
            scannerAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -0.3f,
                    Animation.RELATIVE_TO_PARENT, 1f);
            scannerAnim.setDuration(3000);
            scannerAnim.setInterpolator(new LinearInterpolator());
            scannerAnim.setRepeatCount(Animation.INFINITE);
        }
        if (scanImageView != null) {
            scanImageView.startAnimation(scannerAnim);
        }
    }

    public void cancelScannerAnim() {
        if (scannerAnim != null) {
            scannerAnim.cancel();
        }
    }

    @Override
    protected void onScanResult(String code, boolean falg) {
        super.onScanResult(code, falg);
        // The next countdown tick picks up the stored code. A code that is the same reference as
        // the stored one clears it instead.
        if (lastScanCode == code) {
            lastScanCode = null;
        } else {
            lastScanCode = code;
        }
    }

    @Override
    protected void onDestroy() {
        // Both preference flags are left false once the activity is destroyed.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        if (scanTypeProvider != null) {
            scanTypeProvider.onDestroy();
        }
        if (timeoutRunnable != null) {
            timeoutRunnable = null;
        }
        AppDataManager.getPublicSP().putBoolean("is_open_camera", false);
        super.onDestroy();
    }


    /**
     * 连续扫描
     */
    public void continuousScanning() {
        if (scanTypeProvider == null) return;
        LogUtils.d("zbar", "连续扫描-1");
        scanTypeProvider.closeCamera();
        setScanning(false);
        if (cameraOpen) {

            // After 1500 ms the camera restarts only if it is still meant to be open, so a close
            // made during the delay holds.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scanTypeProvider != null && cameraOpen) {
                        LogUtils.d("zbar", "连续扫描-2");
                        scanTypeProvider.startCamera();
                    }
                }
            }, 1500);
            if (SoundPlayer.isPlaying()) {
                SoundPlayer.stopPlay();
                SoundPlayer.release();
            }
        }
    }

    /**
     * 判断是否快速点击
     *
     * @param maxTimeDifference 最大时间间隔
     * @param tagString         TAG字符串
     */
    public static boolean isFastDoubleClick(int maxTimeDifference, String tagString) {
        long time = System.currentTimeMillis();
        long difference = time - lastClickTime;
        // A call is a repeat only with the same tag and a positive gap under the limit. A repeat
        // does not update the stored time, so the window runs from the last accepted call. A
        // different tag is always accepted and replaces the stored tag.
        if (lastClickTag.equals(tagString) && (0 < difference && difference < maxTimeDifference)) {
            LogUtils.i("CommonUtil", String.valueOf(lastClickTag));
            return true;
        }
        lastClickTag = tagString;
        lastClickTime = time;
        return false;
    }
}
