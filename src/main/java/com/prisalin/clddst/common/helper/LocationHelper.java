package com.prisalin.clddst.common.helper;

import android.content.Context;

import com.prisalin.clddst.common.manager.LocationHelper2;

/**
 * The other version's name for LocationHelper2; its callback is called LocationListener there.
 */
public class LocationHelper extends LocationHelper2 {

    public interface LocationListener extends LocationHelper2.LocationCallback {
    }

    public LocationHelper(Context context) {
        super(context);
    }
}
