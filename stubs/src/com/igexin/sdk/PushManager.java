// Stand-in for the Getui push SDK entry point com.igexin.sdk.PushManager. No push server is
// reached: initialize hands out a local client id, and the calls made are recorded.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> serviceClass;
    private Class<?> intentServiceClass;
    /** Feedback receipts sent, as "taskId/messageId/actionId". */
    public final List<String> feedbacks = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> service) {
        serviceClass = service;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentServiceClass = service;
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public synchronized Class<?> getServiceClass() {
        return serviceClass;
    }

    public synchronized Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }
}
