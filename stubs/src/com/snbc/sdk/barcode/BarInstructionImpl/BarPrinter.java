// Stand-in for the SNBC label printer SDK's printer com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter:
// a printer bound to a link and a command set, built by BarPrinterBuilder.
package com.snbc.sdk.barcode.BarInstructionImpl;

import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

public class BarPrinter {

    private final BluetoothConnect connection;
    private final InstructionType instructionType;

    private BarPrinter(BluetoothConnect connection, InstructionType instructionType) {
        this.connection = connection;
        this.instructionType = instructionType;
    }

    public static class BarPrinterBuilder {
        private BluetoothConnect connection;
        private InstructionType instructionType;

        public void buildDeviceConnenct(BluetoothConnect connection) {
            this.connection = connection;
        }

        public void buildInstruction(InstructionType instructionType) {
            this.instructionType = instructionType;
        }

        public BarPrinter getBarPrinter() {
            return new BarPrinter(connection, instructionType);
        }
    }
}
