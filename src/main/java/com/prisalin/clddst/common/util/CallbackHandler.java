package com.prisalin.clddst.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread, so that messages posted from Bluetooth threads reach the screens
 * on the UI thread.
 */
public class CallbackHandler extends Handler {

    public CallbackHandler() {
        super(Looper.getMainLooper());
    }

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
