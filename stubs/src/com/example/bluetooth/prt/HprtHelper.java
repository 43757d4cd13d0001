// Stand-in for the HPRT Bluetooth LE SDK helper com.example.bluetooth.prt.HprtHelper (ring scanner /
// printer over GATT). No radio is used: a connect succeeds when a device was set, and no data arrives.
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
        callback.succeed();
    }

    public void buleconnect(PrtConnector connector, Context context, ConnectCallback callback) {
        boolean ok;
        synchronized (this) {
            ok = device != null;
        }
        if (ok) {
            callback.succeed();
        } else {
            callback.failure();
        }
    }

    public void getGattData(GattDataCallback callback) {
    }
}
