/*
 * Opens the device's default camera, configures it through a CameraConfigurator, switches the
 * torch on and off, and releases the camera. openDriver opens the camera only when none is held,
 * and it runs the configurator's first-time setup only on the first call. It then applies the
 * desired parameters. If the camera rejects them, it restores a saved snapshot and retries in safe
 * mode. flashHandlers and closeHandlers edit the cached parameters that openDriver reads. They
 * return early until openDriver has run. closeDriver releases the camera, so a later openDriver
 * opens a new one.
 */
package com.prisalin.clddst.common.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.prisalin.common.utils.LogUtils;

import java.io.IOException;
import java.util.List;

public final class CameraManager {

    private static final String TAG = "CameraManager";

    /**
     * Set on the first openDriver call, so initFromCameraParameters runs once per instance, even
     * if the camera is later closed and opened again.
     */
    private boolean configInitialized;

    private Camera camera;
    /**
     * Cached copy that openDriver reads and that the torch methods edit and push back to the
     * camera.
     */
    private Camera.Parameters parameters;
    private final CameraConfigurator configurator;

    public CameraManager(Context context ) {
        configurator = new CameraConfigurator(context);
    }

    /**
     * 打开摄像头*
     */
    public synchronized void openDriver() throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() returns null when the device has no back-facing camera, and that case
            // becomes an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException();
            }
            camera = theCamera;
        }

        if (!configInitialized) {
            configInitialized = true;
            configurator.initFromCameraParameters(theCamera);
        }
        parameters = theCamera.getParameters();
        // Keeps the current settings as a string so they can be put back if the desired parameters
        // are rejected.
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            configurator.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            LogUtils.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            LogUtils.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Without a snapshot there is nothing to restore, so the camera keeps whatever state
            // the failed call left.
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    // The second argument is true here, so the configurator runs in safe mode
                    // after the restore. The first attempt passed false.
                    configurator.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    LogUtils.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }

    /**
     * @Description 是否打开摄像头
     */
    public synchronized boolean isOpen() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * 关闭摄像头*
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Toggles the torch: "off" becomes "torch" and "torch" becomes "off". Any other flash mode,
     * including null on a camera without flash, leaves everything unchanged. Before each push, the
     * preview and picture size are reset as well.
     */
    public void flashHandlers() {
        if (parameters == null) {
            return;
        }
        if ("off".equals(parameters.getFlashMode())) {
            parameters.setFlashMode("torch");
            setBestPreviewSize();
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                parameters = camera.getParameters();
                parameters.setFlashMode("torch");
                camera.setParameters(parameters);
            }
        } else if ("torch".equals(parameters.getFlashMode())) {
            parameters.setFlashMode("off");
            setBestPreviewSize();
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                parameters = camera.getParameters();
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * @Description 取第一个可用的预览尺寸，同时设为拍照尺寸
     */
    private void setBestPreviewSize() {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int width = 0, height = 0;
        // With several sizes, the first with non-negative dimensions wins. A single size is used
        // directly. An empty list leaves 0x0. For example, [1920x1080, 1280x720] sets 1920x1080
        // for both preview and picture.
        if (sizes.size() > 1) {
            for (Camera.Size size : sizes) {
                if (size.width >= 0 && size.height >= 0) {
                    width = size.width;
                    height = size.height;
                    break;
                }
            }
        } else if (sizes.size() == 1) {
            Camera.Size size = sizes.get(0);
            width = size.width;
            height = size.height;
        }
        parameters.setPreviewSize(width, height);
        parameters.setPictureSize(width, height);
    }

    public void closeHandlers() {
        if (parameters == null) {
            return;
        }
        // Parameters are pushed only when the torch is on. Any other mode is left as it is.
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * @Description 得到摄像头分辨率
     */
    public Point getCameraResolution() {
        return configurator.getCameraResolution();
    }
}
