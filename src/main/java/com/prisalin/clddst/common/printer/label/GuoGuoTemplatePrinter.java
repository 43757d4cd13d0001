package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.printer.model.PrintModel;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

/**
 * The guo guo label: the default label with the sorting code (大头笔) and the lattice mouth
 * number printed large at the foot of the label.
 */
public class GuoGuoTemplatePrinter extends DefaultTemplatePrinter {

    public GuoGuoTemplatePrinter(PrintModel model, BarPrinter barPrinter, int copies, BluetoothConnect connection, byte[] encodeSet) {
        super(model, barPrinter, copies, connection, encodeSet);
    }

    @Override
    protected void drawBody(StringBuilder label) {
        text(label, 30, 420, 48, join(model.getNum_now(), model.getLattice_mouth_no()));
        super.drawBody(label);
    }
}
