/*
 * Listens for incoming SMS broadcasts, turns each raw PDU in the broadcast into a message, and
 * passes each message body to the listener. setOnReceiveListener must be called before the first
 * matching broadcast, because onReceive calls the listener without checking it.
 */
package com.prisalin.clddst.function.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * 监听新信息的广播
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    private SmsListener listener;

    //接收到新信息需要进行的操作
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds one raw byte array per message part, so a body split over
            // three parts gives three separate onReceived calls.
            Object[] pdus = (Object[]) bundle.get("pdus");        // pdus为 android内置short name
            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                String sender = sms.getDisplayOriginatingAddress();          // sender为 发信人
                Log.d("SMSBroadcastReceiver", sender + "");
                String sendContent = sms.getDisplayMessageBody();                // sendContent 信息内容
                Log.i("SMSBroadcastReceiver", "onReceive: 回调");
                listener.onReceived(sendContent);
            }
        }
    }

    /**
     * Replaces any earlier listener, so only the last one set gets messages.
     */
    public void setOnReceiveListener(SmsListener listener) {
        this.listener = listener;
    }

    public interface SmsListener {
        void onReceived(String message);
    }
}
