/*
 * Builds, optionally encrypts and signs API requests, posts them through OkHttpManager, and turns
 * responses into calls on the task's hooks. postStringAsync sends a signed key=value string of the
 * request to the base URL, while newPostStringAsync sends the whole request as JSON to an
 * environment-specific gateway. Both route their reply through responseCallback, which decrypts it
 * when the last post asked for encryption, handles session and restart error codes, and otherwise
 * calls onProcessing and parseData. The encryptRequest flag is per instance, but useNewGateway is
 * static and shared by all tasks.
 */
package com.prisalin.clddst.common.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.replugin.a.b;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.EncryptManager;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.PlatformIdManager;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.common.net.YDPBaseRequest;
import com.prisalin.common.net.YDPPubResponse;
import com.prisalin.common.net.http.HttpCall;
import com.prisalin.common.net.http.HttpTask;
import com.prisalin.common.net.ok.OkHttpManager;
import com.prisalin.common.net.ok.callback.BaseCallBack;
import com.prisalin.common.net.ok.callback.StringCallBack;
import com.prisalin.common.ui.BaseApplication;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;
import com.prisalin.dp.cipher.PlatformCipher;
import com.prisalin.dp.ydedcrption.NativeEncryption;
import com.yundasys.appset.security.EncryptionFactory;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * <p/>
 * 作用：网络任务类的基类
 * <p/>
 * 过滤器
 * 1、加密
 * 2、登录实效
 *
 * 支持泛型
 *
 * @param <T> YDPBaseRequest 类型
 * @param <M> 响应的BaseResponse 类型
 *
 */
public abstract class SecureHttpTask<T, M> extends HttpTask<T, M> {
    /**
     * Shared by both post methods: maps OkHttp's before/after/response/error events onto
     * startLoading, onStart, endLoading, onFinish, onProcessing, onErrorMsg and onNetError.
     */
    protected BaseCallBack responseCallback = new StringCallBack() {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // 接口任务是否正在加载中
            if (mProcessing) {
                return;
            }
            mProcessing = true;
            // 开始处理任务
            startLoading();
            // 通知任务开始
            onStart();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // 任务处理结束
            endLoading();
            // 通知任务结束
            onFinish();

            // Cleared only after endLoading and onFinish have run, so the next request on this
            // task can raise onStart again.
            mProcessing = false;
        }

        @Override
        public void onResponse(String response, int id) {
            try{
                // encryptRequest holds the flag from the most recent post call on this task, so a
                // reply is decrypted only when that call encrypted its request.
                if(encryptRequest) {
                    response = decrypt(response.toString());
                    LogUtils.i(HttpTask.TAG, "decrypt response : " + response);
                }


                // A body of exactly "false" after decryption is handled as a rejected session: the
                // user is cleared and the first activity starts with NEW_TASK|CLEAR_TASK, dropping
                // the back stack. Neither onProcessing nor onErrorMsg is called.
                if("false".equals(response)) {
                    YDPUIUtils.showToastSafe("请重新登录");
                    AppDataManager.getInstance().clearUser();
                    Intent intent = new Intent(YDPUIUtils.getContext(), YDPFirstActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    YDPUIUtils.startActivity(intent);
                    return;
                }
                // 解析响应中的通用数据（消息是否处理成功、返回错误信息等）
                YDPPubResponse parseResponse = JsonUtils.parseJson(response, resClass);
                // Any of the three token error codes forces a fresh login like the "false" case,
                // and also writes public_auto_login as false; onProcessing and parseData are
                // skipped.
                if(parseResponse != null && (parseResponse.getErrorcode() != null && (parseResponse.getErrorcode().equals("NO_3DEX_4_TOKEN") || parseResponse.getErrorcode().equals("NO_PRIVATE_KEY_4_TOKEN") || parseResponse.getErrorcode().equals("TOKEN_EXPIRED")))){// TOKEN监测
                    YDPUIUtils.showToastSafe("请重新登录");
                    AppDataManager.getInstance().clearUser();
                    AppDataManager.getPublicSP().putBoolean("public_auto_login",false);
                    Intent intent = new Intent(YDPUIUtils.getContext(), YDPFirstActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    YDPUIUtils.startActivity(intent);
                } else if(parseResponse != null && (parseResponse.getErrorcode() != null && parseResponse.getErrorcode().equals("GET_ORIGIN_WORDS_FAIL"))) {// 重启应用
                    final Intent LaunchIntent = BaseApplication.getApplication().getPackageManager().getLaunchIntentForPackage(b.getPackageName());
                    if(LaunchIntent != null) {
                        YDPUIUtils.showToastSafe("应用正在重启中请稍后...");
                        // new Handler() binds to the calling thread's Looper, so this callback
                        // must run on a thread that has one; otherwise the constructor throws and
                        // the catch below reports the busy message.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The launch activity is started first, then the process kills
                                // itself and exits, so nothing after killProcess can be relied on
                                // to run.
                                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                YDPUIUtils.startActivity(LaunchIntent);

                                ActivityManager activityManager = (ActivityManager) YDPUIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                                activityManager.killBackgroundProcesses("com.prisalin.clddst");
                                android.os.Process.killProcess(android.os.Process.myPid());

                                System.exit(0);
                            }
                        }, 400);
                    }
                }else {
                    Log.d("none", "none");
                    // A reply that parses to null is reported with the same generic busy message
                    // the catch block uses.
                    if (parseResponse == null) {
                        onErrorMsg("服务器繁忙， 请稍候再试");
                    } else {
                        // 处理响应结果（@Override小函数）
                        onProcessing((T) mBaseRequest, (M) parseResponse);
                        // 解析响应中的通用数据（消息是否处理成功、返回错误信息等）
                        parseData(parseResponse);
                    }
                }

            }catch (Exception e){
                // Any exception, from decryption, JSON parsing or the subclass hooks themselves,
                // ends up as the generic onErrorMsg text.
                LogUtils.e(HttpTask.TAG, "process response error", e);
                onErrorMsg("服务器繁忙， 请稍候再试");
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport failures go to onNetError rather than onErrorMsg, so subclasses can tell
            // network errors from server errors.
            onNetError();
        }

    };

    /**
     * okhttp异步方式post
     *
     * @param request 接口请求数据对象
     *
     * 流程：
     * 1、生成requestCall
     * 2、请求配置
     * 3、执行
     */
    public void postStringAsync( YDPBaseRequest request, boolean encrypt  ) {
        // Must be stored before execute, since responseCallback reads it to decide whether to
        // decrypt.
        encryptRequest = encrypt;

        // Kept so onResponse can hand the original request to onProcessing.
        this.mBaseRequest = request;
        // 生成requestCall
        String url = HttpCall.getInstance().getBaseUrl();
        // Built synchronously on the caller's thread; it is "" for an invalid request and may be
        // null if security() rejects empty data.
        String requestContent = buildRequestContent(request, encrypt);
        mRequestCall = OkHttpManager.getInstance()
                .postAsync(url , requestContent, 0);
        // The third postAsync argument is 0 here and 1 in newPostStringAsync.
        mRequestCall.execute(responseCallback);
    }

    private String buildRequestContent( YDPBaseRequest request, boolean encrypt) {
        String reqContent = "";

        // A null request passes isInvalidRequest, then throws on getAction inside this try, so the
        // catch leaves reqContent as "".
        try {
            // 请求数据为空判断
            if (isInvalidRequest(request)) {
                return "";
            }

            // 获取option值
            String option = YDPStringUtils.checkString(AppDataManager.getPublicSP().getString("public_option", ""));

            // 生成待加密字符串
            String action = request.getAction();
            String version = request.getVersion();
            request.setAction(action);
            request.setVersion(version);
            request.setAppver(PackageUtils.getVersionName());

            request.setSign_method(Config.getValue("sign_method"));
            // req_time is a millisecond timestamp and becomes part of the signed string, so it is
            // set before security() runs.
            request.setReq_time(System.currentTimeMillis());
            request.setOption(option);
            // The token is filled in only for encrypted calls; security() leaves token= out
            // whenever it is empty.
            if(encrypt) {
                request.setToken(AppDataManager.getUserSP().getString("user_token", ""));
            }
            // Only the data payload is serialized to JSON here; the envelope fields travel as
            // key=value pairs built by security().
            reqContent = JsonUtils.objectToJson(request.getData());
            LogUtils.i(TAG, "reqContent : " + request.getAction() + "==" + (encrypt ? "<hidden>" : reqContent));
            reqContent = security(request, reqContent, encrypt);

            // 含token时不输出内容
            LogUtils.i(TAG, "security reqContent : " + (encrypt ? "<hidden>" : reqContent));
        } catch (Exception ex) {
            // On an exception the method returns whatever reqContent last held, for example the
            // plain data JSON if security() itself threw.
            LogUtils.e(TAG, "get requestContent error", ex);
        }

        LogUtils.i("CHttpTask", "CHttpTask" + (encrypt ? "<hidden>" : reqContent));
        return reqContent;
    }

    // 是否使用新网关
    public static boolean useNewGateway = false;

    /**
     * Sets the static useNewGateway flag, which every SecureHttpTask instance shares; no shown
     * code resets it.
     */
    public void newPostStringAsync( YDPBaseRequest request, boolean encrypt  ) {

        useNewGateway = true;

        encryptRequest = encrypt;

        // 生成requestCall
        String url = "";
        // An environment name other than PRO, DEV or UAT leaves url empty unless the system
        // property below supplies one.
        switch (Config.currentEnvironment.toString()){
            case "PRO":
                url = "https://api.parcel.example:443/gateway/interface";
                break;
            case "DEV":
                url = "http://10.19.150.150:38861/gateway/interface";
                break;
            case "UAT":
                url = "https://uat-api.parcel.example:443/gateway/interface";
                break;
        }
        // The clddst.server.url system property, when set, overrides the environment's endpoint.
        url = System.getProperty("clddst.server.url", url);
        String requestContent = buildNewRequestContent(request, encrypt);
        // Unlike postStringAsync, the body is the JSON of the whole request object, not a signed
        // key=value string.
        mRequestCall = OkHttpManager.getInstance()
                .postAsync(url , requestContent, 1);
        mRequestCall.execute(responseCallback);
    }

    private String buildNewRequestContent( YDPBaseRequest request, boolean encrypt) {
        try {
            // 请求数据为空判断
            if (isInvalidRequest(request)) {
                return "";
            }
            // 生成待加密字符串
            String action = request.getAction();
            String version = request.getVersion();
            request.setAction(action);
            request.setVersion(version);
            request.setAppver(PackageUtils.getVersionName());

            request.setSign_method(Config.getValue("sign_method"));
            // appid and reservedField are set only on this path, so they appear in gateway
            // requests and not in postStringAsync ones.
            request.setAppid(PlatformIdManager.getNewPlaFromAPPID());
            request.setReq_time(System.currentTimeMillis());
            request.setReservedField("ckapp");
            // Login actions always send option "true"; any other action keeps whatever option the
            // request already carries.
            if(action.contains("doLogin") || action.contains("ftLogin")){
                request.setOption("true");
            }

            // This first serialization only feeds the log lines; the body sent is the one rebuilt
            // after encryption.
            lastRequestBody = JsonUtils.objectToJson(request);
            LogUtils.i(TAG, "reqContent : " + request.getAction() + "==" + (encrypt ? "<hidden>" : lastRequestBody));
            LogUtils.i(TAG, "security reqContent : " + (encrypt ? "<hidden>" : lastRequestBody));
            // When encrypting, data is replaced by the ciphertext string of its JSON and the token
            // is attached. If encryptNewPlatforms returns "", data becomes "" and the user has
            // already been sent to log in.
            if(encrypt) {
                String token = AppDataManager.getUserSP().getString("user_token", "");
                String dataString = encryptNewPlatforms(JsonUtils.objectToJson(request.getData()));
                request.setToken(token);
                request.setData(dataString);
            }
            // Serialized again so the sent body includes the encrypted data and token; the result
            // is stored in lastRequestBody and returned.
            lastRequestBody = JsonUtils.objectToJson(request);
            // 含token时不输出内容
            LogUtils.i(TAG, "reqContent : " + request.getAction() + "==" + (encrypt ? "<hidden>" : lastRequestBody));
            LogUtils.i(TAG, "security reqContent : " + (encrypt ? "<hidden>" : lastRequestBody));
        } catch (Exception ex) {
            LogUtils.e(TAG, "get requestContent error", ex);
            // On failure the stored body is reset so a stale request is never returned.
            lastRequestBody = "";
        }

        LogUtils.i("CHttpTask", "CHttpTask" + (encrypt ? "<hidden>" : lastRequestBody));
        return lastRequestBody;
    }

    //记录上一次的requestBody
    String lastRequestBody = "";

    /**
     * True only for a non-null request lacking action or version, or with null data; a null
     * request returns false here.
     */
    private boolean isInvalidRequest(YDPBaseRequest request) {
        if (request != null) {
            if (YDPStringUtils.isEmpty(request.getAction(), request.getVersion())) {
                LogUtils.i(TAG, "request action or version null");
                return true;
            }

            if (request.getData() == null) {
                LogUtils.i(TAG, "request param null");
                return true;
            }
        }

        return false;
    }

    // 代码段终止符
    private final static String SPLIT_CODE  = "&";

    /**
     * 接口通信加密  (请求body类型为json)
     *
     * @param request   请求数据  YDPRequest
     * @param data      请求数据  json串
     * @param encrypt   是否使用encrypt加密
     * @return YDPBaseRequest对象的json串
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String newSecurity(YDPBaseRequest request, String data, boolean encrypt) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // 请求体原始数据为空判断
        if (YDPStringUtils.isEmpty(data)) {
            // Empty data or a null request returns null before any encryption is attempted.
            LogUtils.i(TAG, "security data is null");
            return null;
        }

        // 请求句柄对象为空判断
        if (request == null) {
            LogUtils.i(TAG, "req data is null");
            return null;
        }

        // data数据加密
        if (encrypt) {

            data = EncryptManager.getInstance().encrypt(data);

        }

        // 数据拼装
        StringBuilder encrySb = new StringBuilder();

        // sign_method
        if (!YDPStringUtils.isEmpty(request.getSign_method())) {
            encrySb.append("sign_method=").append(request.getSign_method());
        }

        // req_time
        encrySb.append(SPLIT_CODE).append("req_time=").append(request.getReq_time());
        // data
        if (request.getData() != null) {
            encrySb.append(SPLIT_CODE).append("data=").append(data);
        }

        // action
        if (!YDPStringUtils.isEmpty(request.getAction())) {
            encrySb.append(SPLIT_CODE).append("action=").append(request.getAction());
        }

        // appver
        if (!YDPStringUtils.isEmpty(request.getAppver())) {
            encrySb.append(SPLIT_CODE).append("appver=").append(request.getAppver());
        }

        // appid
        if (!YDPStringUtils.isEmpty(request.getAppid())) {
            encrySb.append(SPLIT_CODE).append("appid=").append(request.getAppid());
        }
        //reservedField
        if (!YDPStringUtils.isEmpty(request.getReservedField())) {
            encrySb.append(SPLIT_CODE).append("reservedField=").append(request.getReservedField());
        }

        // 版本
        if (!YDPStringUtils.isEmpty(request.getVersion())) {
            encrySb.append(SPLIT_CODE).append("version=").append(request.getVersion());
        }

        // option
        if (!YDPStringUtils.isEmpty(request.getOption())) {
            encrySb.append(SPLIT_CODE).append("option=").append(request.getOption());
        }

        // token
        if (!YDPStringUtils.isEmpty(request.getToken())) {
            encrySb.append(SPLIT_CODE).append("token=").append(request.getToken());
        }

        // 生成签名，并添加到参数中
        if (!YDPStringUtils.isEmpty(request.getSign_method())) {
            String sign = extractSign(encrySb.toString(), request.getSign_method());

            if (!YDPStringUtils.isEmpty(sign)) {
                encrySb.append(SPLIT_CODE).append("sign=").append(sign);
            }
        }

        String requestJson = "";
        try {
            // The return value is the JSON of the request object; a serialization failure yields
            // "".
            requestJson = JsonUtils.objectToJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return requestJson.toString();
    }

    /**
     * 接口通信加密
     *
     * @param request    请求数据  YDPRequest
     * @param data       请求数据  json串
     * @param encrypt    是否使用encrypt加密
     * @return 拼装并签名后的参数字符串
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String security(YDPBaseRequest request, String data, boolean encrypt) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // 请求体原始数据为空判断
        if (YDPStringUtils.isEmpty(data)) {
            LogUtils.i(TAG, "security data is null");
            return null;
        }

        // 请求句柄对象为空判断
        if (request == null) {
            LogUtils.i(TAG, "req data is null");
            return null;
        }


        // data数据加密
        if(encrypt) {
            // Data is encrypted before assembly, so the signature covers the ciphertext rather
            // than the plain JSON.
            data = EncryptManager.getInstance().encrypt(data);
        }

        // 数据拼装
        StringBuilder encrySb = new StringBuilder();

        // sign_method
        if (!YDPStringUtils.isEmpty(request.getSign_method())) {
            // Fields are appended in a fixed order and empty ones are skipped; the signature
            // depends on this exact string, so the order must not change. Without a sign_method
            // the string starts with "&req_time=".
            encrySb.append("sign_method=").append(request.getSign_method());
        }

        // req_time
        encrySb.append(SPLIT_CODE).append("req_time=").append(request.getReq_time());
        // data
        if (request.getData() != null) {
            // The data= value is the data parameter (possibly encrypted), but it is included only
            // when the request object's own data is non-null.
            encrySb.append(SPLIT_CODE).append("data=").append(data);
        }

        // action
        if (!YDPStringUtils.isEmpty(request.getAction())) {
            encrySb.append(SPLIT_CODE).append("action=").append(request.getAction());
        }

        // appver
        if (!YDPStringUtils.isEmpty(request.getAppver())) {
            encrySb.append(SPLIT_CODE).append("appver=").append(request.getAppver());
        }

        // 版本
        if (!YDPStringUtils.isEmpty(request.getVersion())) {
            encrySb.append(SPLIT_CODE).append("version=").append(request.getVersion());
        }

        // option
        if (!YDPStringUtils.isEmpty(request.getOption())) {
            encrySb.append(SPLIT_CODE).append("option=").append(request.getOption());
        }

        // token
        if (!YDPStringUtils.isEmpty(request.getToken())) {
            encrySb.append(SPLIT_CODE).append("token=").append(request.getToken());
        }

        // 生成签名，并添加到参数中
        if (!YDPStringUtils.isEmpty(request.getSign_method())) {
            // Example: sign_method "m", req_time 5, data "{}", action "a", version "1" gives
            // "sign_method=m&req_time=5&data={}&action=a&version=1", which is signed and then
            // extended with "&sign=" plus the signature.
            String sign = extractSign(encrySb.toString(), request.getSign_method());

            if (!YDPStringUtils.isEmpty(sign)) {
                encrySb.append(SPLIT_CODE).append("sign=").append(sign);
            }
        }

        // Without a sign_method, or when extractSign returns empty, the string is returned with no
        // sign= part.
        return encrySb.toString();
    }

    /***
     * 获取sign
     *
     * @param originStr  待加密字符串
     * @param signMethod 加密方式
     * @return sign的有效数据字符串
     */
    private static String extractSign(String originStr, String signMethod) {
        // encodeRequest is given the assembled string and the charset name "UTF-8"; its output is
        // expected to contain a "sign=" marker.
        String             sign     = EncryptionFactory.getEncryption(signMethod).encodeRequest(originStr, null, "UTF-8");

        // Takes the text after the first "sign="; if the marker is missing, indexOf gives -1, so
        // the substring starts at -1 + 5 = 4 and drops the first four characters.
        return sign.substring(sign.indexOf("sign=") + "sign=".length());
    }

    //是否加密
    private boolean encryptRequest = false;

    private Context	context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Encrypts a data JSON string for the new gateway using the app context and platform id; null
     * input returns "" without calling the cipher.
     */
    public static String encryptNewPlatforms(String requestJsonData) {
        if(requestJsonData == null) {
            return "";
        }
        try {
            String reqContent = PlatformCipher.JNI_IEncrypt(CappApplication.getContext(), requestJsonData, PlatformIdManager.getNewPlaFromAPPID());
            // An empty ciphertext is handled as a broken session: the user is cleared, auto login
            // is switched off and the first activity is opened before returning "".
            if(YDPStringUtils.isEmpty(reqContent)) {
                YDPUIUtils.showToastSafe("接口请求失败,请重新登录");
                AppDataManager.getInstance().clearUser();
                AppDataManager.getPublicSP().putBoolean("public_auto_login", false);
                Intent intent = new Intent(YDPUIUtils.getContext(), YDPFirstActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                YDPUIUtils.startActivity(intent);
                return "";
            }
            return reqContent;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Exceptions from the cipher are printed and also yield "", but without the logout
        // sequence.
        return "";
    }

    /**
     * Expects an envelope JSON with a body field and an optional isCipher flag, and returns the
     * envelope with body replaced by its decrypted JSON object.
     */
    public static String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(data);

            boolean hasJson = YDPStringUtils.isEmpty(json);
            if (!hasJson) {
                return "";
            }

            // 内容
            String body = json.optString("body");
            // A missing or empty body yields "", not the original data.
            if (YDPStringUtils.isEmpty(body)) {
                return "";
            }

            // 是否加密
            String isCipher = json.optString("isCipher");
            String decryptStr;
            // No isCipher field selects NativeEncryption; "true" selects PlatformCipher with the
            // platform id, matching encryptNewPlatforms.
            if (YDPStringUtils.isEmpty(isCipher)) {
                decryptStr = NativeEncryption.JNI_IDecrypt(body, "clddst");
            } else if ("true".equals(isCipher)) {
                decryptStr = PlatformCipher.JNI_IDecrypt(CappApplication.getContext(), body, PlatformIdManager.getNewPlaFromAPPID());
            } else {
                // Any other isCipher value, for example "false", is taken as an unencrypted reply
                // and the input is returned unchanged.
                return data;
            }

            // 解密
            if (YDPStringUtils.isEmpty(decryptStr)) {
                // A failed decryption that returns empty yields "", which onResponse then tries to
                // parse.
                return "";
            }

            // 替换解密后的数据
            JSONObject decryptJson = new JSONObject(decryptStr);
            // The decrypted text must itself be JSON; it is put in as an object, so body is nested
            // JSON rather than a quoted string in the result.
            json.put("body", decryptJson);

            LogUtils.i(TAG, "decrypt data success");
            return json.toString();
        } catch (Exception ex) {
            LogUtils.e(TAG, "decrypt data failed", ex);
            // Invalid JSON in either the envelope or the decrypted body returns the original
            // input, so onResponse parses it as is.
            return data;
        }
    }

}
