/*
 * Wraps runtime permission checks and requests for one Activity through the support library's
 * compat classes. Request results arrive through that Activity's own permission callback, not
 * through this class.
 */
package com.prisalin.common.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Description：针对 6.0以上系统动态权限
 */
public class PermissionManager {
    private Activity mActivity;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 判断权限是否已经授权，已经授予则返回true
     *
     * @param permission 要判断的权限
     * @return 已经授权，则返回true
     */
    public boolean checkPermissionStatus(String permission) {
        // Both must hold: the permission is granted, and shouldShowRequestPermissionRationale
        // returns false; if a rationale is wanted the method returns false even when granted.
        return ((ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED)
                && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission));
    }

    /**
     * 判断permissions中是否有未授权的权限
     *
     * @param permissions 要判断的权限数组
     * @return 全部授权，返回true
     */
    public boolean checkPermissionStatus(String[] permissions) {
        // Stops at the first permission that fails the check; an empty array returns true.
        for (String permission : permissions) {
            if (!checkPermissionStatus(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param perm        请求的权限
     * @param requestCode 请求权限的请求码
     */
    public void requestPermissions(String perm, int requestCode) {
        ActivityCompat.requestPermissions(mActivity, new String[]{perm}, requestCode);
    }

    /**
     * 申请权限
     *
     * @param permissions 请求的权限列表
     * @param requestCode 请求权限的请求码
     */
    public void requestPermissions(List<String> permissions, int requestCode) {
        // The list is copied into a String array of exactly its size before the request.
        ActivityCompat
                .requestPermissions(mActivity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
}
