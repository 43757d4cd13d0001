/*
 * Sets up two native encryption libraries and offers encrypt, decrypt, MD5, SHA-1 and Base64
 * helpers. Both setup methods read the stored user token and public key from user preferences and
 * return false when either is empty. initEncryptLib stores its result in the static inited flag,
 * and encrypt checks that flag before calling native encryption. initEncyptLibNewPlatform records
 * success only in the separate public newPlatformInit flag. The digest and Base64 helpers keep no
 * state and work whether or not either library is set up.
 */
package com.prisalin.clddst.common.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.dp.edcode.EDCodeEncryption;
import com.prisalin.dp.ydedcrption.NativeEncryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * <p>功     能：加密管理类</p>
 */

public class EncryptManager {

    public static final String TAG = EncryptManager.class.getSimpleName();
    private static EncryptManager instance;

    /**
     * Static, so the result of initEncryptLib is shared by every EncryptManager object, whichever
     * one ran it; encrypt reads it through isInit.
     */
    private static boolean inited = false;
    /**
     * Set to true only by initEncyptLibNewPlatform on success; nothing in this class sets it back
     * to false.
     */
    public static boolean newPlatformInit = false;

    private EncryptManager() {
    }

    public boolean isInit() {
        return inited;
    }

    /**
     * Returns instance when it is set, otherwise a new object; because the init state is static,
     * separate objects still see the same flag.
     */
    public static EncryptManager getInstance() {
        if (instance == null)
            return new EncryptManager();
        else
            return instance;
    }

    /**
     * 初始化新平台加密库
     */
    public static boolean initEncyptLibNewPlatform() {

        // Both values default to "", so a user with no stored token or key is rejected by the
        // check below before any native call.
        String userid = AppDataManager.getUserSP().getString("user_token", "");
        String pbkey = AppDataManager.getUserSP().getString("user_public_key", "");
        String version_id = PackageUtils.getVersionName();
        String env = Config.environmentName;
        String platformTag = PlatformIdManager.getNewPlaFromAPPID();

        int port = PlatformIdManager.getPort();
        String ip = PlatformIdManager.getHost();

        // Only the token and key are required here; version and environment may be empty, unlike
        // initEncryptLib, which also requires the version.
        if (userid == null || "".equals(userid) || pbkey == null || "".equals(pbkey)) {
            return false;
        }

        try {
            LogUtils.i(TAG, "start to init lib encypt");
            // The native call returns a status code where 0 means ready; any other code is logged
            // and reported as false.
            int result = EDCodeEncryption.JNI_EDCodeInstance(CappApplication.getContext(), ip, port, userid, version_id, pbkey, platformTag, env);
            if (result == 0) {
                LogUtils.i(TAG, "init encypt successfully");
                newPlatformInit = true;
                return true;
            } else {
                LogUtils.e(TAG, "failed to init encypt ,code:" + result);
                return false;
            }
        } catch (Exception e) {
            // A thrown exception is logged and reported as false, and newPlatformInit keeps
            // whatever value it had.
            LogUtils.e(TAG, "failed to init encypt:" + e.toString());
            return false;
        }
    }

    /**
     * 初始化 加密加载
     *
     * @return 结果
     */
    public boolean initEncryptLib() {
        try {
            String user_token = AppDataManager.getUserSP().getString("user_token", "");
            String pbkey = AppDataManager.getUserSP().getString("user_public_key", "");
            String version_id = PackageUtils.getVersionName();
            String serverip = Config.getValue("server_ip_dn");
            String serverport = Config.getValue("server_port");
            // If the token, key or version is empty, inited is cleared, so an earlier success no
            // longer counts.
            if (YDPStringUtils.isEmpty(user_token, pbkey, version_id)) {
                inited = false;
            } else {
                LogUtils.i(TAG, "start init lib encrypt");
                // Integer.parseInt throws on a missing or non-numeric port value, and the catch
                // below then clears inited.
                int result = NativeEncryption.JNI_EDCodeInstance(serverip, Integer.parseInt(serverport)
                        , user_token, version_id, pbkey, "clddst");
                if (result == 0) {
                    inited = true;
                    LogUtils.i(TAG, "init lib encrypt success");
                } else {
                    inited = false;
                }

            }
        } catch (Exception e) {
            inited = false;
            LogUtils.e(TAG, " init lib encrypt failed", e);
        }

        return inited;
    }

    /**
     * 加密
     *
     * @param text 原字符串
     * @return 加密后字符串，未能加密时为null
     */
    public String encrypt(String text) {
        // Null input comes back as null without touching the native library.
        if (text == null) {
            return text;
        }

        if (!isInit()) {
            LogUtils.w(TAG, "encrypt lib has not init");
            return null;
        }

        String enCryptText = "";

        try {
            enCryptText = NativeEncryption.JNI_IEncrypt(text, "clddst");
            // An empty native result is treated as failure, so a caller gets null for not
            // initialized, empty output or an exception alike.
            if (YDPStringUtils.isEmpty(enCryptText)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return enCryptText;
    }

    /**
     * 对象非空判断
     *
     * @param object Object object
     */
    public boolean notNull(Object object) {

        // Returns false for null, an empty string or the literal text "null"; any other object,
        // including a JSONObject, counts as present.
        if ("null".equals(object) || "".equals(object) || object == null || "" == object) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 解密
     *
     * @param data 待解密的JSON字符串
     * @return 解密后字符串
     */
    public String decrypt(String data) {

        // Null or empty input gives "" instead of the input.
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        try {
            // Non-JSON input or a missing "body" key throws, and the catch then returns the
            // original data unchanged.
            JSONObject jsonObject = new JSONObject(data);

            if (!notNull(jsonObject)) {
                return "";
            }
            String encryptBody = jsonObject.getString("body");

            if (YDPStringUtils.isEmpty(encryptBody)) {
                return "";
            }

            // Uses the same fixed tag argument that encrypt passes.
            String decryptDataStr = NativeEncryption.JNI_IDecrypt(encryptBody, "clddst");
            if (YDPStringUtils.isEmpty(decryptDataStr)) {
                return "";
            }

            // The decrypted text must itself be JSON; e.g. {"body":"<cipher>","code":0} becomes
            // {"body":{...},"code":0}.
            jsonObject.put("body", new JSONObject(decryptDataStr));
            LogUtils.i(TAG, "decrypt data success");
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "decrypt data failed", e);
        }

        // Reached only after an exception, so a parse failure returns the input, whereas an empty
        // body or an empty decryption result returns "".
        return data;
    }


    /**
     * <br>方法描述：MD5 32
     *
     * @param s s
     * @return String
     */
    public String doMD5X32Encrypt(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] b = md.digest();

            int i;
            StringBuilder buf = new StringBuilder("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed: byte -1 becomes 255, giving "ff", and byte 5 is padded to
                // "05", so the 16-byte digest always gives 32 hex characters.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "md5 encrypt failed", e);
            return null;
        }
    }

    /**
     * <br>方法描述：SHAR1 加密
     *
     * @param s s
     * @return String
     */
    public String doSHAR1Encrypt(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(s.getBytes());
            byte[] encryptBytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < encryptBytes.length; i++) {

                // Masking with 0xFF does the same job as the +256 in the MD5 method; the 20-byte
                // SHA-1 digest gives 40 hex characters.
                String shaHex = Integer.toHexString(encryptBytes[i] & 0xFF);
                if (shaHex.length() < 2) {
                    sb.append(0);
                }
                sb.append(shaHex);

            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * <br>方法描述：Base64加密
     *
     * @param s s
     * @return String
     */
    public String doBase64Encrypt(String s) {
        // Base64.DEFAULT wraps the output with line breaks and ends it with a newline, so long
        // inputs give multi-line text.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);

    }

    /**
     * <br>方法描述：Base64解密
     *
     * @param s s
     * @return String
     */
    public String doBase64Decrypt(String s) {
        // Malformed Base64 throws IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
    }


}
