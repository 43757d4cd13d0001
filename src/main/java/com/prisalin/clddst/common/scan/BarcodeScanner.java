/*
 * Drives a device scan engine through ScanManager and delivers decoded barcodes to a ScanCallback.
 * The host forwards its lifecycle and key events. onCreate opens the engine, onResume registers
 * the result receiver and onPause unregisters it, the scan key starts decoding, and onDestroy
 * stops and closes the engine. Results arrive as broadcasts, which the receiver turns into a
 * trimmed string.
 */
package com.prisalin.clddst.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prisalin.clddst.common.scan2.ScanCallback;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 扫描处理类
 */
public class BarcodeScanner {

    private static final String TAG = "BarcodeScanner";
    private ScanManager scanManager;
    private Context context;
    /**
     * Set on every key down, so the logged decode time is measured from the latest key press.
     */
    private long startTime;
    private ScanCallback listener;
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            String scanResult = "";
            if (barcode != null) {
                // Clamps the reported length to the array: a length of 20 with 12 bytes decodes
                // 12, and a negative length decodes none. The bytes are read with the platform
                // default charset.
                int length = Math.max(0, Math.min(barocodelen, barcode.length));
                scanResult = new String(barcode, 0, length).trim();
            }
            // An empty result is reported as a failure and decoding keeps running; a non-empty
            // result stops decoding before the callback.
            if (YDPStringUtils.isEmpty(scanResult)) {
                listener.scanResult(false, scanResult, false);
            } else {
                scanManager.stopDecode();
                long timeend = System.currentTimeMillis();
                LogUtils.i(TAG, "result : " + scanResult);
                LogUtils.i(TAG, "time : " + (timeend - startTime));
                listener.scanResult(true, scanResult, false);
            }
        }
    };

    public BarcodeScanner(Context context, ScanCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    public void onCreate(Bundle savedInstanceState) {
        initScanner();
    }

    private void initScanner() {
        scanManager = new ScanManager();
        scanManager.openScanner();
        // The output mode is set right after opening, before any decode can start.
        scanManager.switchOutputMode(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i(TAG, "onkeydown : " + keyCode);
        startTime = System.currentTimeMillis();
        // Only the scan key returns true, so the host can consume that event and pass others on.
        boolean handled = false;
        // 120 为扫描键
        switch (keyCode) {
            case 120:
                scanManager.startDecode();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i(TAG, "onkeyup: " + keyCode);
        boolean handled = false;
        // Key up is consumed for the scan key but does not stop decoding; decoding ends on a
        // result or in onDestroy.
        if (keyCode == 120) {
            handled = true;
        }
        return handled;
    }

    public void onStart() {
    }

    public void onPause() {
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
        }
    }

    public void onResume() {
        // Pairs with onPause, which unregisters this same receiver instance.
        IntentFilter filter = new IntentFilter("urovo.rcv.message");
        context.registerReceiver(scanReceiver, filter);
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (scanManager != null) {
            scanManager.stopDecode();
            scanManager.closeScanner();
        }
    }
}
