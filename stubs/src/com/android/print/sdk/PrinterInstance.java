// Stand-in for the Hysoon label printer SDK's printer handle com.android.print.sdk.PrinterInstance:
// bound to a Bluetooth device, and never opened (no radio is used, the app sends its commands through
// its own Bluetooth link).
package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;

public class PrinterInstance {

    public PrinterInstance(BluetoothDevice device) {
    }
}
