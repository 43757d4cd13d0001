// Stand-in for the maker's native cipher com.prisalin.dp.cipher.PlatformCipher (new gateway):
// TokenCipher with the key EDCodeEncryption kept for the platform tag.
package com.prisalin.dp.cipher;

import android.content.Context;

public class PlatformCipher {

    public static String JNI_IEncrypt(Context context, String text, String platformTag) {
        return TokenCipher.encrypt(platformTag, text);
    }

    public static String JNI_IDecrypt(Context context, String text, String platformTag) {
        return TokenCipher.decrypt(platformTag, text);
    }
}
