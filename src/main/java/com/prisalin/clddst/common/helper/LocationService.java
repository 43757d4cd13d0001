package com.prisalin.clddst.common.helper;

import android.content.Context;

/**
 * The other version's name for the courier location service in common.manager.LocationHelper,
 * which saves each fix of the courier it is started for.
 */
public class LocationService extends com.prisalin.clddst.common.manager.LocationHelper {

    public LocationService(Context context) {
        super(context);
    }
}
