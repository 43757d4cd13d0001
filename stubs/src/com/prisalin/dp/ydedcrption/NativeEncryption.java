// Stand-in for the maker's native cipher com.prisalin.dp.ydedcrption.NativeEncryption (old
// gateway). The cipher itself is TokenCipher; server address and version are not used.
package com.prisalin.dp.ydedcrption;

import com.prisalin.dp.cipher.TokenCipher;

public class NativeEncryption {

    /** Keeps the key for appTag derived from the login token and public key; 0 on success. */
    public static int JNI_EDCodeInstance(String host, int port, String token, String version, String publicKey, String appTag) {
        return TokenCipher.init(appTag, token, publicKey);
    }

    public static String JNI_IEncrypt(String text, String appTag) {
        return TokenCipher.encrypt(appTag, text);
    }

    public static String JNI_IDecrypt(String text, String appTag) {
        return TokenCipher.decrypt(appTag, text);
    }
}
