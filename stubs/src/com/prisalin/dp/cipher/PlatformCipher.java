// Stand-in for the maker's native cipher com.prisalin.dp.cipher.PlatformCipher (new gateway):
// TokenCipher with the key EDCodeEncryption keeps for the platform tag.
package com.prisalin.dp.cipher;

import android.content.Context;

import com.prisalin.dp.edcode.EDCodeEncryption;

public class PlatformCipher {

    public static String JNI_IEncrypt(Context context, String text, String platformTag) {
        EDCodeEncryption.restore(context, platformTag);
        return TokenCipher.encrypt(platformTag, text);
    }

    public static String JNI_IDecrypt(Context context, String text, String platformTag) {
        EDCodeEncryption.restore(context, platformTag);
        return TokenCipher.decrypt(platformTag, text);
    }
}
