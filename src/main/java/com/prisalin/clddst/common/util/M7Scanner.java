package com.prisalin.clddst.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prisalin.clddst.common.scan2.ScanCallback;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * The built-in scan head of the M7 / i6200 / i6310 devices. The device's scan service broadcasts
 * each decoded code; while the screen is resumed this turns those broadcasts into scan results.
 */
public class M7Scanner {
    /** The broadcast the scan service sends, with the code as text under EXTRA_DATA. */
    public static final String ACTION_SCAN = "com.scanner.broadcast";
    public static final String EXTRA_DATA = "data";

    private final Context context;
    private final ScanCallback listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra(EXTRA_DATA);
            code = code == null ? "" : code.trim();
            listener.scanResult(!YDPStringUtils.isEmpty(code), code, false);
        }
    };

    public M7Scanner(Context context, ScanCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Asks the scan service to deliver codes as broadcasts rather than typing them into the
     * focused field.
     */
    public void initScan() {
        Intent intent = new Intent("com.scanner.config");
        intent.putExtra("output_mode", "broadcast");
        intent.putExtra("action", ACTION_SCAN);
        context.sendBroadcast(intent);
    }

    public void onResume() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ACTION_SCAN));
            registered = true;
        }
    }

    public void onPause() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
