/*
 * Base for label printers sharing the BluetoothManager instance: a printer counts as enabled while
 * a connected device exists, and text goes out as GBK-encoded bytes through the manager's write.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public abstract class BasePrinter implements Printer {
    public final String tag = getClass().getSimpleName();
    public BluetoothManager bluetooth = BluetoothManager.getInstance();

    @Override
    public boolean isPrinterEnable(){
        return bluetooth.getConnectedDevice() != null;
    }

    public int sendData(String data){
        try {
            return bluetooth.write(data.getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(tag, "encoding error", e);
            // -1 marks an encoding failure; otherwise write's return value passes through
            // unchanged.
            return -1;
        }
    }
}
