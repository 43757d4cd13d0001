/*
 * Returns one cached BasePrinter per PrinterType from a static map: XBYPC gets a BluetoothPrinter
 * and any other type gets a LabelPrinter. A cached LabelPrinter keeps the device and printerType
 * it read when it was constructed.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.printer.PrinterType;

import java.util.HashMap;
import java.util.Map;

public class PrinterFactory {
    public static Map<PrinterType,BasePrinter> printers = new HashMap<>();
    public static BasePrinter createPrinter(PrinterType type){
        BasePrinter printer = printers.get(type);
        if(printer == null){
            switch (type){
                case XBYPC:
                    printer = new BluetoothPrinter();
                    break;
                default:
                    printer = new LabelPrinter();
                    break;
            }
            printers.put(type,printer);
        }
        return printer;
    }
}
