// Stand-in for the maker's native library setup com.prisalin.dp.edcode.EDCodeEncryption (new
// gateway): keeps the key that PlatformCipher uses for the platform tag. Addresses are only recorded.
package com.prisalin.dp.edcode;

import android.content.Context;

import com.prisalin.dp.cipher.TokenCipher;

public class EDCodeEncryption {

    public static String serverHost;
    public static int serverPort;
    public static String appVersion;
    public static String environment;

    /** 0 on success, -1 when token or public key is empty. */
    public static int JNI_EDCodeInstance(Context context, String host, int port, String token, String version,
                                         String publicKey, String platformTag, String env) {
        serverHost = host;
        serverPort = port;
        appVersion = version;
        environment = env;
        return TokenCipher.init(platformTag, token, publicKey);
    }
}
