/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters; if MD5 is
 * unavailable, it logs and returns an empty string.
 */
package com.prisalin.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String getMd5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask makes negative bytes positive, so -1 prints as "ff" instead of a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("MD5Utils", "md5 failed", e);
            return "";
        }
    }
}
