/*
 * One shared instance wraps whichever SharedPreferences file was last passed to setSP, and every
 * get and put goes to that file. A caller must select its file before it reads or writes, because
 * any later setSP switches the file for all callers.
 */
package com.prisalin.common.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。单例，setSP 指定当前读写的文件（见 AppDataManager 的
 * getPublicSP / getUserSP / getGpsInfoSP），写入立即提交。
 */
public class SpUtils {

    private static SpUtils mInstance;
    private SharedPreferences mSp;

    private SpUtils() {
    }

    public static synchronized SpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SpUtils();
        }
        return mInstance;
    }

    public void setSP(SharedPreferences sp) {
        // Until this runs, mSp is null and every getter and putter throws NullPointerException.
        mSp = sp;
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory value at once, so the next get sees it, and writes the file
        // to disk in the background.
        mSp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
