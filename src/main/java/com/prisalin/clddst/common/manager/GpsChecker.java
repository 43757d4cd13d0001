/*
 * Checks whether the GPS location provider is on, and otherwise offers a dialog that opens the
 * system location settings. isStartGPS only reports the state, and initGPS only shows the prompt,
 * so the caller decides when to prompt. The positive button casts the stored context to Activity,
 * so that context must be an Activity.
 */
package com.prisalin.clddst.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;

import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;

/**
 * <p>功     能：GPS检测类</p>
 */

public class GpsChecker {
    private Context context;
    public GpsChecker(Context context) {
        this.context = context;
    }

    /**
     * Only the GPS provider is checked, so a device with just network location turned on still
     * gets false.
     */
    public boolean isStartGPS() {
        // 当前手机管理服务
        LocationManager mLM = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 看看GPS是否开启
        if (mLM.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    public void initGPS() {

        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(context);
        dialog.setTitle("你需要开启GPS才能接单");
        dialog.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        // Touching outside does not close the prompt, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 lets the host Activity recognise the return from settings in
                // onActivityResult; a non-Activity context makes the cast below throw
                // ClassCastException.
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) context).startActivityForResult(gpsIntent, 11);

                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
