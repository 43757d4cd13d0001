/*
 * Builds the label as a string of ZPL-style field commands and writes it to the connection in
 * three parts. drawBody lays out the fields through text and barcode, which subclasses reuse when
 * they override it. printTemplate then closes the format with the copy count.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

import java.nio.charset.Charset;

/**
 * Prints one waybill label on an SNBC printer in its BPLZ instruction set: the waybill barcode,
 * receiver, sender, weight and order type. The label is sent as one format over the open
 * connection, preceded by the character-set command the caller chose.
 */
public class DefaultTemplatePrinter {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();
    protected final PrintModel model;
    protected final int copies;
    private final BluetoothConnect connection;
    private final byte[] encodeSet;

    public DefaultTemplatePrinter(PrintModel model, BarPrinter barPrinter, int copies, BluetoothConnect connection, byte[] encodeSet) {
        this.model = model;
        this.copies = copies;
        this.connection = connection;
        this.encodeSet = encodeSet;
    }

    /**
     * Returns false when the printer refused the data or the connection is gone.
     */
    public boolean printTemplate() {
        StringBuilder label = new StringBuilder();
        drawBody(label);
        label.append("^PQ").append(copies).append("^XZ");
        try {
            // Start-of-format goes first and the caller's character-set command next, so that
            // command applies to every field that follows.
            connection.write("^XA".getBytes(Charset.forName("UTF-8")));
            connection.write(encodeSet);
            connection.write(label.toString().getBytes(Charset.forName("UTF-8")));
            // True means only that all three writes returned without throwing.
            return true;
        } catch (Exception e) {
            LogUtils.e(tag, "print template error", e);
            return false;
        }
    }

    protected void drawBody(StringBuilder label) {
        barcode(label, 30, 20, model.getMailno());
        // The barcode sits at y 20, is 90 dots high and has its own text line turned off, so its
        // bottom is at 110 and the number is printed separately at y 130.
        text(label, 30, 130, 28, model.getMailno());
        text(label, 400, 20, 28, model.getOrdertype());
        // An empty weight prints as 0.00KG; a weight of "1.5" prints as 1.5KG.
        text(label, 400, 60, 24, (YDPStringUtils.isEmpty(model.getWeight()) ? "0.00" : model.getWeight()) + "KG");
        text(label, 30, 180, 28, "收: " + join(model.getReceiverName(), model.getReceiverMobile()));
        text(label, 30, 220, 24, join(model.getReceiver_sendAddress(), model.getReceiver_recOfAddress()));
        text(label, 30, 280, 24, "寄: " + join(model.getSenderName(), model.getSenderMobile()));
        text(label, 30, 320, 24, join(model.getSender_sendAddress(), model.getSender_recOfAddress()));
        text(label, 30, 370, 24, model.getObject_name());
    }

    protected static void text(StringBuilder label, int x, int y, int height, String value) {
        // ^FO sets the origin in dots, ^A0N picks font 0 upright with the given height and width,
        // and ^FD to ^FS carries the text.
        label.append("^FO").append(x).append(',').append(y)
                .append("^A0N,").append(height).append(',').append(height)
                .append("^FD").append(YDPStringUtils.checkString(value)).append("^FS");
    }

    protected static void barcode(StringBuilder label, int x, int y, String value) {
        label.append("^FO").append(x).append(',').append(y)
                .append("^BCN,90,N,N,N^FD").append(YDPStringUtils.checkString(value)).append("^FS");
    }

    /**
     * Joins with one space and trims, so if either part comes back empty, such as a name with no
     * mobile, no stray space is left.
     */
    protected static String join(String first, String second) {
        return (YDPStringUtils.checkString(first) + " " + YDPStringUtils.checkString(second)).trim();
    }
}
