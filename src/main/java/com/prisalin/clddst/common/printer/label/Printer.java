/*
 * Declares printing a PrintModel in a named label layout, connecting to a Bluetooth device, and
 * checking readiness.
 */
package com.prisalin.clddst.common.printer.label;

import android.bluetooth.BluetoothDevice;

import com.prisalin.clddst.common.printer.model.PrintModel;

public interface Printer {
    boolean printOrder(PrintModel modle, String labelLayout);
    boolean connectPrinter(BluetoothDevice device);
    boolean isPrinterEnable();
}
