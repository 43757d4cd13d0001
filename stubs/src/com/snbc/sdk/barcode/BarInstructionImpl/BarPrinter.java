// Stand-in for the SNBC label printer SDK's printer com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter,
// built by BarPrinterBuilder. It sends nothing itself: the app writes its commands to the
// BluetoothConnect link.
package com.snbc.sdk.barcode.BarInstructionImpl;

import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

public class BarPrinter {

    public static class BarPrinterBuilder {

        public void buildDeviceConnenct(BluetoothConnect connection) {
        }

        public void buildInstruction(InstructionType instructionType) {
        }

        public BarPrinter getBarPrinter() {
            return new BarPrinter();
        }
    }
}
