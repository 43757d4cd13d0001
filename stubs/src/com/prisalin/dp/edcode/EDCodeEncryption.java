// Stand-in for the maker's native library setup com.prisalin.dp.edcode.EDCodeEncryption (new
// gateway): keys PlatformCipher for the platform tag from the token and public key, and keeps them
// in the app's storage, as the library does, so the key outlives the process.
package com.prisalin.dp.edcode;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.dp.cipher.TokenCipher;

public class EDCodeEncryption {

    /** The app's preferences file where the keying material is kept. */
    public static final String STORE = "platform_cipher";

    /** 0 on success, -1 when token or public key is empty. Addresses are not used. */
    public static int JNI_EDCodeInstance(Context context, String host, int port, String token, String version,
                                         String publicKey, String platformTag, String env) {
        int result = TokenCipher.init(platformTag, token, publicKey);
        if (result == 0) {
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                    .putString(platformTag + ".token", token)
                    .putString(platformTag + ".publicKey", publicKey)
                    .apply();
        }
        return result;
    }

    /** Keys the tag again from storage after a restart; nothing when it is keyed or nothing is kept. */
    public static void restore(Context context, String platformTag) {
        if (!TokenCipher.hasKey(platformTag)) {
            SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            TokenCipher.init(platformTag, store.getString(platformTag + ".token", null),
                    store.getString(platformTag + ".publicKey", null));
        }
    }
}
