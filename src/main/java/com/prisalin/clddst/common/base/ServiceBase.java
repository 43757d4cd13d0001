/*
 * Base class for services. onBind is final and delegates to createBinder, which returns null
 * unless a subclass overrides it. onCreate calls attachContext and then the initService hook.
 */
package com.prisalin.clddst.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务基类
 */
public class ServiceBase extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return createBinder(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        attachContext(this);
        initService();
    }

    protected void initService() {
        // 初始化service
    }

    protected IBinder createBinder(Intent intent) {
        return null;
    }


    private void attachContext(Context service) {

    }
}
