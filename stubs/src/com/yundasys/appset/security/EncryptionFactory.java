// Stand-in for the maker's request signer com.yundasys.appset.security.EncryptionFactory.
// Method "yd_md5": sign = lower-case hex MD5 of (parameter string + app secret); encodeRequest
// returns the parameter string with "&sign=<sign>" appended. Plain Java, shared with stubs/server.
package com.yundasys.appset.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionFactory {

    public static final String YD_MD5 = "yd_md5";
    /** Secret used when the caller passes none (both the app and the stub server use it). */
    public static final String APP_SECRET = "clddst-stub-app-secret";

    public interface Encryption {
        /** Returns params + "&sign=" + signature; secret null means {@link #APP_SECRET}. */
        String encodeRequest(String params, String secret, String charset);
    }

    public static Encryption getEncryption(String signMethod) {
        if (!YD_MD5.equals(signMethod)) {
            throw new IllegalArgumentException("unknown sign method: " + signMethod);
        }
        return new Encryption() {
            @Override
            public String encodeRequest(String params, String secret, String charset) {
                return params + "&sign=" + sign(params, secret, charset);
            }
        };
    }

    /** The "yd_md5" signature of a parameter string. */
    public static String sign(String params, String secret, String charset) {
        String text = params + (secret == null ? APP_SECRET : secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(Charset.forName(charset == null ? "UTF-8" : charset)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
