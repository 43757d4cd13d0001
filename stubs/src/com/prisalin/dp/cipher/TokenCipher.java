// Stand-in for the cipher core of the maker's native libraries (com.prisalin.dp.*): plain Java,
// shared by NativeEncryption, PlatformCipher and the stub server.
// AES/ECB/PKCS5Padding, key = first 16 bytes of SHA-256(token + "|" + publicKey), text as
// UTF-8 in, standard Base64 out. Keys are kept per app tag ("clddst" or the platform app id).
package com.prisalin.dp.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TokenCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Map<String, SecretKeySpec> KEYS = new ConcurrentHashMap<>();

    public static SecretKeySpec deriveKey(String token, String publicKey) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((token + "|" + publicKey).getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain, SecretKeySpec key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64, SecretKeySpec key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.getMimeDecoder().decode(base64);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** Keeps the key for a tag; 0 on success, -1 when token or public key is empty. */
    public static int init(String tag, String token, String publicKey) {
        if (tag == null || token == null || token.isEmpty() || publicKey == null || publicKey.isEmpty()) {
            return -1;
        }
        KEYS.put(tag, deriveKey(token, publicKey));
        return 0;
    }

    public static boolean hasKey(String tag) {
        return tag != null && KEYS.containsKey(tag);
    }

    /** Encrypts with the tag's key; null when the tag has no key or the text is null. */
    public static String encrypt(String tag, String plain) {
        SecretKeySpec key = tag == null ? null : KEYS.get(tag);
        if (key == null || plain == null) {
            return null;
        }
        try {
            return encrypt(plain, key);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Decrypts with the tag's key; null when the tag has no key or the text is not its cipher text. */
    public static String decrypt(String tag, String base64) {
        SecretKeySpec key = tag == null ? null : KEYS.get(tag);
        if (key == null || base64 == null) {
            return null;
        }
        try {
            return decrypt(base64, key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
