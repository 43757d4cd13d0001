// Stand-in for the HPRT Bluetooth LE SDK's link holder com.example.bluetooth.prt.PrtConnector.
package com.example.bluetooth.prt;

import android.content.Context;

public class PrtConnector {

    private final Context context;

    public PrtConnector(Context context) {
        this.context = context;
    }
}
