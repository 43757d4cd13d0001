// Stand-in for the Hysoon label printer SDK's printer handle com.android.print.sdk.PrinterInstance:
// bound to a Bluetooth device; opening it records the device as the connected printer (no radio is
// used, the app sends its commands through its own Bluetooth link).
package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.Hysoon.HysoonPrinter;

public class PrinterInstance {

    private final BluetoothDevice device;

    public PrinterInstance(BluetoothDevice device) {
        this.device = device;
    }

    public boolean openConnection() {
        HysoonPrinter.setConnectedDevice(device);
        return device != null;
    }

    public void closeConnection() {
        if (HysoonPrinter.getConnectedDevice() == device) {
            HysoonPrinter.setConnectedDevice(null);
        }
    }
}
