// Stand-in for the Getui push SDK entry point com.igexin.sdk.PushManager. No push server is
// reached: initialize hands out a local client id, deliver plays the push cloud's part and hands a
// pass-through message to the intent service the app registered, and feedback receipts are
// answered as sent.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private int sent;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> service) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        this.intentService = service;
    }

    /**
     * A pass-through message for this client arrives: a new instance of the registered intent
     * service gets it in onReceiveMessageData. False when the app has no client id or registered
     * no service (the message is dropped).
     */
    public boolean deliver(byte[] payload) {
        GTIntentService service;
        String taskId;
        synchronized (this) {
            if (clientId == null || intentService == null) {
                return false;
            }
            try {
                service = intentService.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            taskId = String.valueOf(++sent);
        }
        service.attach(context);
        service.onReceiveMessageData(context, new GTTransmitMessage(context.getPackageName(), "task-" + taskId,
                "msg-" + taskId, payload, context.getPackageName(), clientId));
        return true;
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
