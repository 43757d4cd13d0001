/*
 * Half-screen camera scan screen. It sets its layout, gives the shared ZBar provider the
 * Scan_InCurrent_HALF type so reads are handled on this screen, and passes the ids of the surface
 * and scan views to setScanViewConfig. Three tool buttons open the photo album, toggle the
 * flashlight and toggle continuous scanning. Flash and continuous state are kept in the public
 * shared preferences, and the camera handlers are switched to match. onDestroy clears the
 * continuous-scan and camera-open flags, so the next screen starts in single-shot mode with the
 * camera marked closed.
 */
package com.prisalin.clddst.common.base.scan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.util.BitmapUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 半屏扫描界面父类
 */
public class BaseZBarHalfScanCurrentActivity extends BaseZBarScannerActivity {
    /**
     * 连续扫描按钮
     */
    private ImageView continuousCaptureView;
    /**
     * 相册
     */
    private ImageView photoAlbumView;
    /**
     * 闪光灯
     */
    private ImageView flashlightView;
    /**
     * 提示信息
     */
    private TextView toastView;


    @Override
    protected void init() {
        super.init();
        // continuousScanOn is read from preferences here and defaults to false. The key
        // 'is_open_cntinuous_scan' is spelled the same way everywhere it is written, and it must
        // stay identical in all places.
        setContentView(R.layout.activity_half_current_scan);
        //读取是否连续扫描,默认不连续
        continuousScanOn = AppDataManager.getPublicSP().getBoolean("is_open_cntinuous_scan", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        continuousCaptureView = (ImageView) findViewById(R.id.iv_continuous_capture);
        photoAlbumView = (ImageView) findViewById(R.id.iv_photo_album);
        flashlightView = (ImageView) findViewById(R.id.iv_flashlight);
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        toastView = (TextView) findViewById(R.id.tv_toast);
        // All three buttons share one listener, which tells them apart by view id.
        continuousCaptureView.setOnClickListener(toolClickListener);
        photoAlbumView.setOnClickListener(toolClickListener);
        flashlightView.setOnClickListener(toolClickListener);
    }

    /**
     * 添加结果界面布局
     *
     * @param resId
     */
    protected void addResultView(int resId) {
        // The layout is inflated with no parent, so its root's XML layout params are ignored. Each
        // call appends one more copy to ll_result_content.
        ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(resId, null);
        LinearLayout ll_result_content = (LinearLayout) findViewById(R.id.ll_result_content);
        ll_result_content.addView(v);
    }

    public void ringScannerResult(String barcode) {
        Log.d("RingScanner", barcode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 指定本界面扫描结果的处理方式为半屏扫描
        scanTypeProvider.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        this.setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener toolClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 相册
                case R.id.iv_photo_album:
                    BitmapUtils.goToPhotoAlbum(BaseZBarHalfScanCurrentActivity.this);
                    break;
                // 闪光灯
                case R.id.iv_flashlight:
                    // The flash works only while preferences mark the camera as open. Otherwise
                    // the button is deselected and the flash state is left unchanged.
                    cameraOpen = AppDataManager.getPublicSP().getBoolean("is_open_camera", false);
                    if(!cameraOpen){
                        flashlightView.setSelected(false);
                        return;
                    }
                    // flashOn starts false in every new instance and is never read back from
                    // 'is_open_flash'. So on a fresh screen with the camera open, the first tap
                    // turns the flash on.
                    if (flashOn) {
                        flashOn = false;
                        AppDataManager.getPublicSP().putBoolean("is_open_flash", flashOn);
                        flashlightView.setImageResource(R.drawable.scanning_flashoff_icon);
                        scanTypeProvider.getCameraManager().closeHandlers();
                    } else {
                        flashOn = true;
                        AppDataManager.getPublicSP().putBoolean("is_open_flash", flashOn);
                        flashlightView.setImageResource(R.drawable.scanning_flashon_icon);
                        scanTypeProvider.getCameraManager().flashHandlers();
                    }
                    break;
                // 连续扫描
                case R.id.iv_continuous_capture:
                    // The icon switches between the single-shot and continuous-shot images. The
                    // overheating warning appears only when continuous mode is turned on.
                    if (continuousScanOn) {
                        continuousScanOn = false;
                        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", continuousScanOn);
                        continuousCaptureView.setImageResource(R.drawable.scanning_singleshot_icon);
                    } else {
                        continuousScanOn = true;
                        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", continuousScanOn);
                        continuousCaptureView.setImageResource(R.drawable.scanning_continuousshot_icon);
                        YDPUIUtils.showToastSafe("连续扫描可能会导致摄像头过热");
                    }
                    // 切换扫描模式后移除待执行的回调并重新打开摄像头
                    handler.removeCallbacks(timeoutRunnable);
                    switchOnCamera();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 是否闪光灯
     */
    private boolean flashOn;
    /**
     * 是否连续扫描
     */
    private boolean continuousScanOn;
    protected boolean hasScanned = false;

    @Override
    protected void onDestroy() {
        //重置闪光灯、相机状态和连续扫描
        flashOn = false;
        // Both flags are reset before super.onDestroy runs. The stored 'is_open_flash' value is
        // not touched.
        AppDataManager.getPublicSP().putBoolean("is_open_cntinuous_scan", false);
        AppDataManager.getPublicSP().putBoolean("is_open_camera", false);
        super.onDestroy();
    }
}
