package com.prisalin.clddst.common.manager;

import android.content.Context;

/**
 * The other version's name for GpsChecker.
 */
public class GpsHelper extends GpsChecker {

    public GpsHelper(Context context) {
        super(context);
    }
}
