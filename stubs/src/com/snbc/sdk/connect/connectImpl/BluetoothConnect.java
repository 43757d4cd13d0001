// Stand-in for the SNBC label printer SDK's Bluetooth link com.snbc.sdk.connect.connectImpl.BluetoothConnect.
// Records every write in sentData and passes it on to mOutputStream when one is set (the app sets
// the stream fields by reflection to reuse its open socket).
package com.snbc.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BluetoothConnect {

    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mSocket;
    /** Everything written, oldest first. */
    public final List<byte[]> sentData = new ArrayList<>();

    public BluetoothConnect(BluetoothAdapter adapter, String address) {
    }

    /** The charset of text sent through this link; the app sends bytes, so it is not used. */
    public void DecodeType(String charset) {
    }

    public void write(byte[] data) throws IOException, InterruptedException {
        sentData.add(data.clone());
        if (mOutputStream != null) {
            mOutputStream.write(data);
            mOutputStream.flush();
        }
    }
}
