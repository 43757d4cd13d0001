// Stand-in for the HPRT Bluetooth LE SDK's link holder com.example.bluetooth.prt.PrtConnector.
package com.example.bluetooth.prt;

import android.content.Context;

public class PrtConnector {

    public PrtConnector(Context context) {
    }
}
