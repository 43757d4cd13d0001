/*
 * Shows a camera preview on a SurfaceView and decodes barcodes with ZBar from preview frames,
 * reporting each outcome to a ScanCallback through a Handler. The host sets the view ids and the
 * scan type, then forwards its lifecycle calls. initScanner finds the views, registers for surface
 * callbacks and opens the camera through CameraManager. The surface callbacks attach the display,
 * start the preview and reset state flags. Each frame goes to ThreadManager's single pool, where
 * it is rotated, cropped to the scan rectangle and decoded. Autofocus re-arms itself through
 * focusHandler while the preview runs. setScanType must be called before surfaceChanged runs with
 * an open camera.
 */
package com.prisalin.clddst.common.scan.zbar;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.app.ZBarScanType;
import com.prisalin.clddst.common.base.scan.BaseScannerActivity;
import com.prisalin.clddst.common.scan2.ScanCallback;
import com.prisalin.clddst.common.scan.camera.CameraManager;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.manager.ThreadManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * des: zbar扫描工具类
 */
public class ZBarCameraScanner implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "ZBarCameraScanner";

    private BaseScannerActivity activity;
    private ZBarDecoder decoder;
    private long startTime;
    private long endTime;
    private long scanTime;

    private int scanX;
    private int scanY;
    private int rectWidth;
    private int rectHeight;

    private Rect scanRect;

    private ScanCallback callback;
    /**
     * Static, so it is shared by every instance. startCamera resets it to 0, and decodeFrame lets
     * only one success through per preview session.
     */
    private static int decodedCount;
    private Camera camera;
    private boolean previewing;
    private CameraManager cameraManager;

    private int surfaceViewId;
    private int scanViewId;
    private SurfaceView surfaceView;
    private RelativeLayout scanView;
    private SurfaceHolder surfaceHolder;

    /**
     * Delay in milliseconds between one finished autofocus and the next request. The default is
     * 3000.
     */
    private long focusInterval = 3 * 1000;
    /**
     * Created in initCamera and cleared in releaseCamera. onAutoFocus only reschedules while it is
     * non-null, so releasing the camera ends the focus loop.
     */
    private Handler focusHandler;

    private ZBarScanType scanType;
    private boolean surfaceDestroyed;
    private boolean hasSurface;
    /**
     * False only before the first initScanner call. After that, each init makes visible again the
     * surface that onPause or surfaceDestroyed hid.
     */
    private boolean needSetVisible;
    /**
     * For non-full scan types, the first surfaceChanged starts the preview without the frame
     * callback. Later calls start scanning only when continuous scan is enabled in AppDataManager.
     */
    private boolean first = true;
    /**
     * Starts true and is set true again by surfaceDestroyed. In this class, only setNeedInit can
     * clear it, and onResume re-initialises only while it is true.
     */
    private boolean needInit = true;

    public ZBarCameraScanner(BaseScannerActivity activity, ScanCallback callback) {
        this.activity = activity;
        this.callback = callback;
        resultHandler = new ScanResultHandler();
        decoder = new ZBarDecoder();
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onResume() {
        if (needInit) {
            initScanner();
        }
    }

    public void initScanner() {
        LogUtils.i(TAG, "init scanner");
        surfaceView = (SurfaceView) activity.findViewById(surfaceViewId);
        scanView = (RelativeLayout) activity.findViewById(scanViewId);
        if (surfaceView != null) {
            LogUtils.i(TAG, "hasSurface: " + hasSurface);
            LogUtils.i(TAG, "needSetVisible: " + needSetVisible);
            // The first call leaves visibility alone and sets the flag. Later calls undo the
            // INVISIBLE that onPause set.
            if (needSetVisible) {
                surfaceView.setVisibility(View.VISIBLE);
            } else {
                needSetVisible = true;
            }
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // The push-buffer type is what camera preview required on older Android versions.
            // Newer versions set it automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The camera is opened once a surface exists or a holder was obtained. initCamera does
        // nothing if a camera is already held.
        if (hasSurface) {
            initCamera();
        } else {
            if (surfaceHolder != null) {
                initCamera();
            }
        }
    }


    public void onPause() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }
        // The camera is fully released on pause. onResume opens it again through initScanner only
        // while needInit is true.
        releaseCamera();

    }


    public void onStop() {
    }


    public void onDestroy() {
        // After these are cleared, frames still in flight find a null decoder or handler and
        // report nothing.
        activity = null;
        decoder = null;
        resultHandler = null;
        callback = null;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Each finished focus schedules the next one. The task focuses only while the camera is
        // still previewing.
        if (focusHandler != null) {
            focusHandler.postDelayed(autoFocusTask, focusInterval);
        }
    }

    private Runnable autoFocusTask = new Runnable() {
        public void run() {
            try {
                if (camera != null && isPreviewing()) {
                    camera.autoFocus(ZBarCameraScanner.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed autofocus stops the preview. With no further onAutoFocus callback, the
                // focus loop ends.
                closeCamera();
            }
        }
    };


    /**
     * @Description surface创建后回调
     */

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "surface created");
        try {
            if (!hasSurface) {
                hasSurface = true;
                // The camera may already be open from initScanner. Either way, the display is
                // attached here because the surface now exists.
                initCamera();
            }
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                // The 90-degree portrait orientation matches the clockwise rotation that
                // decodeFrame applies to frames.
                camera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "surface created error");
            e.printStackTrace();
        }
    }

    /**
     * @Description surface改变后回调
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        LogUtils.i(TAG, "surface changed");
        if (camera != null) {
            // Full scan types start the preview with the frame callback on every surface change.
            // startCamera ignores the call while already previewing.
            if (scanType.isFull()) {
                startCamera();
            } else {
                LogUtils.i(TAG, "isFirst:   " + first);
                if (first) {
                    first = false;
                    try {
                        // No preview callback is set here, so frames are not decoded until
                        // startCamera runs.
                        camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (AppDataManager.getInstance().getBooleanValue("is_open_cntinuous_scan", false)) {
                        startCamera();
                    }
                }
            }

        }
    }

    /**
     * @Description surface销毁后回调
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "surface destroyed");
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        surfaceDestroyed = true;
        hasSurface = false;
        needInit = true;
        needSetVisible = true;
        // Clearing previewing lets the next startCamera restart the preview on a new surface.
        previewing = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void initCamera() {
        try {
            // Failures are only logged. If openDriver succeeds but a later call throws, camera can
            // stay set without a display attached.
            if (camera == null) {
                LogUtils.i(TAG, "init camera");
                focusHandler = new Handler();
                cameraManager = new CameraManager(activity);
                cameraManager.openDriver();
                camera = cameraManager.getCamera();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "init camera error");
        }
    }

    public void closeCamera() {
        // Stops the preview but keeps the camera open, unlike releaseCamera. Focus and the frame
        // callback are removed first, so neither fires after the stop.
        if (camera != null && isPreviewing()) {
            LogUtils.i(TAG, "close camera");
            try {
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startCamera() {
        if (camera != null && !isPreviewing()) {
            LogUtils.i(TAG, "start camera");
            // Resetting the counter allows one new success to be reported in this preview session.
            decodedCount = 0;
            try {
                camera.setPreviewCallback(this);
                camera.startPreview();
                camera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // previewing and startTime are set only if all three calls succeed. scanTime is
            // measured from this point.
            previewing = true;
            startTime = System.currentTimeMillis();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            LogUtils.i(TAG, "release camera");
            // The view references are dropped, so the next initScanner looks the views up again.
            surfaceView = null;
            scanView = null;
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            focusHandler = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setIsPreviewing(boolean isPreviewing) {
        this.previewing = isPreviewing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setSurfaceViewId(int surfaceViewId) {
        this.surfaceViewId = surfaceViewId;
    }

    public void setScanViewId(int scanViewId) {
        this.scanViewId = scanViewId;
    }

    public void setScanType(ZBarScanType scanType) {
        this.scanType = scanType;
    }

    public ZBarScanType getScanType() {
        return scanType;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public RelativeLayout getScanView() {
        return scanView;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setFocusInterval(long focusInterval) {
        this.focusInterval = focusInterval;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public boolean isHasSurface() {
        return hasSurface;
    }

    public void setHasSurface(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }

    public boolean isNeedSetVisible() {
        return needSetVisible;
    }

    public void setNeedSetVisible(boolean needSetVisible) {
        this.needSetVisible = needSetVisible;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isNeedInit() {
        return needInit;
    }

    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    public boolean isSurfaceDestroyed() {
        return surfaceDestroyed;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (camera != null && camera.getParameters() != null) {
            // The size is read on the callback thread and captured for the pool task. The frame
            // array is passed on as it is.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            ThreadManager.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    decodeFrame(data, size.width, size.height);
                }
            });
        }
    }

    public void initScanView() {
        if (scanView != null) {
            // The axes are swapped because the preview is rotated 90 degrees. The camera's
            // landscape x becomes the portrait height.
            int point_camera_width = cameraManager.getCameraResolution().y;
            int point_camera_height = cameraManager.getCameraResolution().x;
            LogUtils.i(TAG, "camera：width " + point_camera_width + "    height " + point_camera_height);
            int surfaceWidth = surfaceView.getWidth();
            int surfaceHeight = surfaceView.getHeight();

            int[] surfaceArr = new int[2];
            surfaceView.getLocationInWindow(surfaceArr);
            int surfaceX = surfaceArr[0];
            int surfaceY = surfaceArr[1];

            LogUtils.i(TAG, "surface：width " + surfaceWidth + "    height " + surfaceHeight + "  x " + surfaceX + "  y " + surfaceY);

            int ivWidth = scanView.getWidth();
            int ivHeight = scanView.getHeight();
            int[] scanArr = new int[2];
            scanView.getLocationInWindow(scanArr);
            int ivX = scanArr[0];
            int ivY = scanArr[1];
            LogUtils.i(TAG, "scan：width " + ivWidth + "    height " + ivHeight + "  x " + ivX + "  y " + ivY);
            int titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.height_action_bar);
            LogUtils.i(TAG, "titleHeight " + titleHeight);
            // Maps scan-view pixels to rotated-frame pixels. Example: camera 1920x1080 gives width
            // 1080 and height 1920. A 720x1280 surface at y 0 with a 400x400 scan view at (160,
            // 300) gives scanX=160*1080/720=240, scanY=300*1920/1280=450, and a 600x600 rectangle.
            // x uses the view's window position, while y is measured from the surface top.
            scanX = (ivX) * point_camera_width / surfaceWidth;
            scanY = (ivY - surfaceY) * point_camera_height / surfaceHeight;
            rectWidth = ivWidth * point_camera_width / surfaceWidth;
            rectHeight = ivHeight * point_camera_height / surfaceHeight;
            LogUtils.i(TAG, "rect：width " + rectWidth + "    height " + rectHeight + "  scanX " + scanX + "  scanY " + scanY);
        }
    }

    private void decodeFrame(byte[] srcData, int max_width, int max_height) {
        if (srcData == null) {
            return;
        }
        try {
            // 预览数据顺时针旋转90度后再解码扫描框区域
            byte[] rawResult = new byte[srcData.length];
            // Source (x, y) in a width-by-height plane moves to (height-y-1) + height*x, a
            // clockwise turn into a height-wide image. With width 4 and height 3, (0,0) maps to 2
            // and (1,0) to 5. Only the first width*height bytes are moved, and the rest of
            // rawResult stays zero.
            for (int yAxis = 0; yAxis < max_height; yAxis++) {
                for (int xAxis = 0; xAxis < max_width; xAxis++) {
                    int srcIndex = xAxis + (yAxis * max_width);
                    if (srcIndex < srcData.length) {
                        int desIndex = (max_height - yAxis - 1) + max_height * xAxis;
                        if (desIndex < srcData.length) {
                            rawResult[desIndex] = srcData[srcIndex];
                        }
                    }
                }
            }
            // The rectangle is computed on the first frame, once the views have been laid out.
            // After that it is rebuilt from the stored values.
            if (scanRect == null) {
                initScanView();
            }
            scanRect = new Rect(scanX, scanY, scanX + rectWidth, scanY + rectHeight);
            if (decoder == null) {
                return;
            }
            // Width and height are passed swapped because the image was rotated.
            String result = decoder.decodeCrop(rawResult, max_height, max_width, scanRect.left, scanRect.top, scanRect.width(), scanRect.height());
            if (!YDPStringUtils.isEmpty(result)) {
                endTime = System.currentTimeMillis();
                scanTime = endTime - startTime;
                LogUtils.i(TAG, "scan time : " + scanTime);
                // Only the first success of a session is posted. Later successes update scanTime
                // but are dropped. Empty results are posted as failures on every frame.
                if (decodedCount < 1) {
                    decodedCount++;
                    if (resultHandler != null) {
                        resultHandler.obtainMessage(2, result).sendToTarget();
                    }
                }
            } else {
                if (resultHandler != null) {
                    resultHandler.obtainMessage(3, result).sendToTarget();
                }
            }
            ThreadManager.getSinglePool().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while decoding stops the preview.
            closeCamera();
        }
    }


    /**
     * Created in the constructor with the no-argument Handler, so messages are delivered on the
     * constructing thread's Looper.
     */
    private ScanResultHandler resultHandler;

    /**
     * 2: 扫描成功, 3: 扫描失败
     */
    private class ScanResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (callback != null) {
                        // Success is reported with needUpload always false from this scanner.
                        callback.scanResult(true, (String) msg.obj, false);
                    }
                    break;
                case 3:
                    if (callback != null) {
                        callback.scanResult(false, (String) msg.obj, false);
                    }
                    break;
            }
        }
    }

}
