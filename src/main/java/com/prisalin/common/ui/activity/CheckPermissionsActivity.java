/*
 * Asks for a fixed set of runtime permissions on Android M and later and reports the outcome
 * through overridable hooks. onCreate and each onResume check mNeedPermissions through
 * PermissionManager and request the denied ones under one request code. mRequestPending stops
 * onResume from asking again while that request is open. A result with any refusal shows the
 * missing-permission dialog and clears isNeedCheck, which ends further checks for this instance;
 * full approval calls permissionSuccess.
 */
package com.prisalin.common.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.prisalin.common.manager.PermissionManager;
import com.prisalin.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Subclasses can replace this array; every entry is checked, and only the denied ones are
     * requested.
     */
    protected String[] mNeedPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_SMS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };

    private static final int REQUEST_PERMISSION = 0;
    private PermissionManager mPermissionManager;

    private boolean isNeedCheck = true;

    private boolean mRequestPending = false;

    /**
     * PermissionManager is built after super.init so that mContext is set; BaseActivity.onCreate
     * calls init, so the manager exists before the check in onCreate.
     */
    @Override
    protected void init() {
        super.init();
        mPermissionManager = new PermissionManager(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (isNeedCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(mNeedPermissions);
        } else {
            noNeedCheckPermission();
        }
    }

    private void checkPermissions(String... needPermissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(needPermissions);
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            mRequestPending = true;
            mPermissionManager.requestPermissions(needRequestPermissionList, REQUEST_PERMISSION);
        } else {
            noNeedCheckPermission();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the system permission dialog closes, so denied permissions are asked
        // again until a denial clears isNeedCheck. Skipped while a request is still pending.
        if (isNeedCheck && !mRequestPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(mNeedPermissions);
        }
    }

    /**
     * Runs when nothing needs asking or the OS is below M. At startup with every permission
     * granted, it runs from onCreate and again from the first onResume, so overrides must tolerate
     * repeat calls.
     */
    protected void noNeedCheckPermission() {
        LogUtils.i(TAG, "no need check permission");
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!mPermissionManager.checkPermissionStatus(permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }


    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Any refused entry fails the check; for example, results {GRANTED, DENIED} fail at the second
     * entry, while an empty result array passes and calls permissionSuccess. The pending flag is
     * cleared first so a later onResume may check again while isNeedCheck still holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                mRequestPending = false;
                if (!verifyPermissions(grantResults)) {
                    showMissingPermissionDialog();
                    isNeedCheck = false;
                } else {
                    permissionSuccess();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showMissingPermissionDialog() {
    }

    protected void permissionSuccess(){
        LogUtils.i(TAG, "permission success");
    }
}
