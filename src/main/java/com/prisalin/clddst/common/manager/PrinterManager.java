/*
 * Supplies label printer objects through PrinterFactory, either for a given PrinterType or for the
 * type matching the name of the device BluetoothManager reports as connected. checkPrinterEnable
 * only tells whether that device-based lookup yields a printer.
 */
package com.prisalin.clddst.common.manager;

import android.bluetooth.BluetoothDevice;

import com.prisalin.clddst.common.printer.PrinterType;
import com.prisalin.clddst.common.printer.label.BasePrinter;
import com.prisalin.clddst.common.printer.label.PrinterFactory;

public class PrinterManager {
    private static PrinterManager instance;

    private PrinterManager() {

    }

    public static PrinterManager getInstance() {
        if (null == instance) {
            instance = new PrinterManager();
        }

        return instance;
    }


    public BasePrinter getPrinter(PrinterType type) {
        return PrinterFactory.createPrinter(type);
    }

    /**
     * Returns null when no device is connected or when PrinterType.getType does not recognise the
     * device name.
     */
    public BasePrinter getPrinter() {
        BluetoothDevice device = BluetoothManager.getInstance().getConnectedDevice();
        if (null != device) {
            PrinterType type = PrinterType.getType(device.getName());

            if (null == type) {
                return null;
            } else {
                return PrinterFactory.createPrinter(type);
            }
        }

        return null;
    }

    public boolean checkPrinterEnable() {
        BasePrinter printer = getPrinter();

        if (null == printer) {
            return false;
        }

        return true;
    }

}
