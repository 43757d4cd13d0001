// Stand-in for the HPRT Bluetooth LE SDK helper com.example.bluetooth.prt.HprtHelper (ring scanner /
// printer over GATT). No radio is used: a connect succeeds when a device was set, and the bytes the
// device would send are handed in by deliver() (e.g. from a test).
package com.example.bluetooth.prt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class HprtHelper {

    public interface ConnectCallback {
        void succeed();

        void failure();
    }

    public interface DisconnectCallback {
        void succeed();
    }

    public interface GattDataCallback {
        void getdata(byte[] data);
    }

    private static HprtHelper instance;

    private BluetoothDevice device;
    private boolean connected;
    private GattDataCallback dataCallback;

    public static synchronized HprtHelper getHPRTHelper(Context context) {
        if (instance == null) {
            instance = new HprtHelper();
        }
        return instance;
    }

    public synchronized void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void disconnect(DisconnectCallback callback) {
        synchronized (this) {
            connected = false;
            dataCallback = null;
        }
        callback.succeed();
    }

    public void buleconnect(PrtConnector connector, Context context, ConnectCallback callback) {
        boolean ok;
        synchronized (this) {
            connected = device != null;
            ok = connected;
        }
        if (ok) {
            callback.succeed();
        } else {
            callback.failure();
        }
    }

    public synchronized void getGattData(GattDataCallback callback) {
        dataCallback = callback;
    }

    /** Hands bytes from the connected device to the data callback; false when none listens. */
    public boolean deliver(byte[] data) {
        GattDataCallback callback;
        synchronized (this) {
            callback = connected ? dataCallback : null;
        }
        if (callback == null) {
            return false;
        }
        callback.getdata(data);
        return true;
    }
}
