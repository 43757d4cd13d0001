// Stand-in for the Hysoon label printer SDK's base printer com.android.print.sdk.Hysoon.HysoonPrinter.
package com.android.print.sdk.Hysoon;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.PrinterInstance;

public class HysoonPrinter {

    protected PrinterInstance prn;

    /** Null: no printer connection is opened through this SDK (the app prints over its own Bluetooth link). */
    public static BluetoothDevice getConnectedDevice() {
        return null;
    }
}
