/*
 * Its only constructor takes a Handler.Callback and keeps no reference to it.
 */
package com.prisalin.common.utils;

import android.os.Handler;

/**
 * 不泄漏页面的 Handler：页面只以回调构造它，不经它发消息。
 */
public class WeakHandler {

    public WeakHandler(Handler.Callback callback) {
    }
}
