/*
 * Prints order labels on a Bluetooth label printer. The constructor connects to whatever device
 * the inherited bluetooth manager already has linked. connectPrinter wraps that device in a vendor
 * connection, puts the open socket and streams into it, and builds the BarPrinter used for
 * commands. printOrder needs both connection and barPrinter to be set. It writes a prefix command,
 * then passes the model to one of two template printers.
 */
package com.prisalin.clddst.common.printer.label;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.printer.model.PrintModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class BluetoothPrinter extends BasePrinter {

    /**
     * Null until connectPrinter succeeds. It is handed to each template printer.
     */
    private BarPrinter barPrinter;
    private BluetoothConnect connection;

    /**
     * With no connected device, both fields stay null, so connectPrinter must run before printing.
     */
    public BluetoothPrinter() {
        BluetoothDevice connectedDevice = bluetooth.getConnectedDevice();
        if (connectedDevice != null) {
            connectPrinter(connectedDevice);
        }
    }


    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        try {
            BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();

            connection = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), device.getAddress());
            connection.DecodeType("UTF-8");

            // Reuse the streams and socket of the already open Bluetooth connection
            BluetoothManager.ConnectedThread thread = bluetooth.getConnectedThread();
            // With no open thread, the connection keeps whatever socket and stream state its own
            // constructor set.
            if (thread != null) {
                Class<? extends BluetoothConnect> connectionClass = connection.getClass();
                // These lookups depend on declared field names inside the vendor class. If any
                // name is absent, NoSuchFieldException is caught and false is returned.
                Field inputStreamField = connectionClass.getDeclaredField("mInputStream");
                Field outputStreamField = connectionClass.getDeclaredField("mOutputStream");
                Field socketField = connectionClass.getDeclaredField("mSocket");

                inputStreamField.setAccessible(true);
                outputStreamField.setAccessible(true);
                socketField.setAccessible(true);
                inputStreamField.set(connection, thread.getInStream());
                outputStreamField.set(connection, thread.getOutStream());
                socketField.set(connection, thread.getSocket());
            }
            builder.buildDeviceConnenct(connection);
            builder.buildInstruction(InstructionType.valueOf("BPLZ"));
            // barPrinter is assigned only after every builder step completes.
            barPrinter = builder.getBarPrinter();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only on a reflection failure. The connection built above stays assigned even
        // then.
        return false;
    }

    @Override
    public boolean printOrder(PrintModel model, String labelLayout) {
        //判断打印机是否连接
        if (!isPrinterEnable()) return false;
        // Stays empty if encoding fails, so the write below then sends no bytes.
        byte[] utf8EncodeSet = new byte[0];
        try {
            utf8EncodeSet = "^CI28".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Write failures are only logged, and template printing still goes ahead.
            connection.write(utf8EncodeSet);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Both templates get the same barPrinter, connection and prefix bytes. Only is_guo_guo
        // chooses between them.
        if (model.is_guo_guo()) {
            return new GuoGuoTemplatePrinter(model, barPrinter, 1, connection, utf8EncodeSet).printTemplate();
        }
        return new DefaultTemplatePrinter(model, barPrinter, 1, connection, utf8EncodeSet).printTemplate();
    }


}
