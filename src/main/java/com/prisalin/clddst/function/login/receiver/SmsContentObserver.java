package com.prisalin.clddst.function.login.receiver;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and sends the four-digit code of the newest unread inbox message to the
 * handler.
 */
public class SmsContentObserver extends ContentObserver {
    private Activity activity = null;
    static final String[] PROJECTION = new String[]{
            "_id", "address", "body", "date"};


    private String lastCode = "";
    private Handler handler = null;

    /**
     * The same handler dispatches onChange and receives the code message.
     */
    public SmsContentObserver(Activity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        ContentResolver cr = activity.getContentResolver();
        Cursor cur = null;
        try {
            // Only unread inbox rows are queried, newest first, so moveToFirst lands on the latest
            // unread message.
            cur = cr.query(Uri.parse("content://sms/inbox"), PROJECTION,
                    "read=?", new String[]{"0"}, "date DESC");
            if (cur != null) {
                cur.getPosition();
                cur.getCount();
                cur.getColumnCount();
                cur.isFirst();
                cur.isFirst();
                cur.moveToNext();
                cur.isFirst();
                if (cur.moveToFirst()) {
                    cur.isFirst();//变为true
                    int index;
                    index = cur.getColumnIndex("body");//index= 2
                    index = cur.getColumnIndex("date");//index=3
                    String body = cur.getString(cur.getColumnIndex("body"));//内容
                    String date = cur.getString(cur.getColumnIndex("date"));

                    // 提取短信内容中的数字作为验证码
                    String regEx = "(?<![0-9])[0-9]{4}(?![0-9])";
                    // The first run of exactly four digits is the code. For example, "Code 4821,
                    // valid 5 min" gives "4821", and other digits in the body are left out.
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(body.toString());
                    lastCode = m.find() ? m.group() : "";
                    // A body with no such run sends nothing, and lastCode is left empty.
                    if (!TextUtils.isEmpty(lastCode)) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = lastCode;
                        // The code is sent as what=1 with the digit string in obj, delivered after
                        // 1000 ms.
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }
            }
            closeCursor(cur);
        } catch (Exception ex) {
            // Any failure in the query or parsing is only printed, and the handler receives no
            // message.
            ex.printStackTrace();
        } finally {
            closeCursor(cur);
        }
    }


    private void closeCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed())
            return;
        if (!cursor.isClosed())
            cursor.close();
    }

}
