// Stand-in for the Hysoon label printer SDK's base printer com.android.print.sdk.Hysoon.HysoonPrinter.
package com.android.print.sdk.Hysoon;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.PrinterInstance;

public class HysoonPrinter {

    private static BluetoothDevice connectedDevice;

    protected PrinterInstance prn;

    /** The device of the printer connection that is open (see PrinterInstance.openConnection), or null. */
    public static synchronized BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public static synchronized void setConnectedDevice(BluetoothDevice device) {
        connectedDevice = device;
    }
}
