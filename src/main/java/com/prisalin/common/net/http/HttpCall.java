/*
 * Fills shared fields on an outgoing request and flattens a request's JSON form into a string map
 * for form posting. A lazily created singleton supplies the server base URL from CommonConfig.
 * HttpTask calls setBaseRequest before sending, then the static jsonParamToMap on the request
 * serialized to JSON.
 */
package com.prisalin.common.net.http;

import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.net.YDPBaseRequest;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.YDPStringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * description: 封装请求
 * <p/>
 */

public class HttpCall {
    private static final String TAG = HttpCall.class.getSimpleName();

    private static HttpCall mInstance;

    /**
     * Creates the instance on the first call, checking again under the class lock before
     * constructing it.
     */
    public static HttpCall getInstance() {
        if (mInstance == null) {
            synchronized (HttpCall.class) {
                if (mInstance == null) {
                    mInstance = new HttpCall();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取访问服务器的地址
     *
     * @return
     */
    public String getBaseUrl() {
        return CommonConfig.getHttpServerUrl();
    }

    /**
     * 添加参数
     * 注意：参数为动态返回
     *
     * @param request      请求对象
     * @param isSetEncrypt 是否设置加密
     */
    @SuppressWarnings("unused")
    public void setBaseRequest(YDPBaseRequest request, boolean isSetEncrypt) {
        try {
            // A request whose action or version YDPStringUtils.isEmpty reports as empty is left
            // unchanged. A null request passes this check, so the setters below throw and the
            // catch logs it.
            if (checkRequestParamEmpty(request)) {
                return;
            }
            request.setAction(request.getAction());
            request.setVersion(request.getVersion());
            request.setAppver(PackageUtils.getVersionName());
            // Stamps the app version name and the send time in epoch milliseconds, overwriting any
            // values already set.
            request.setReq_time(System.currentTimeMillis());
        } catch (Exception e) {
            LogUtils.e(TAG, "get requestContent error", e);
        }
    }

    /**
     * 检测请求参数为空
     *
     * @param request
     * @return
     */
    private static boolean checkRequestParamEmpty(YDPBaseRequest request) {
        boolean isEmpty = false;
        if (request != null && YDPStringUtils.isEmpty(request.getAction(), request.getVersion())) {
            isEmpty = true;
            LogUtils.i(TAG, "request action or version null");
        }
        return isEmpty;
    }

    /**
     * json转换键值对
     *
     * @param str 字符串格式：jsonStr
     * @return
     * @throws Exception
     */
    public static Map<String, String> jsonParamToMap(String str) throws Exception {
        // Each top-level key becomes one entry, with its value read through getString:
        // {"action":"login","version":"1"} gives action to login and version to 1. Text that is
        // not a JSON object makes the JSONObject constructor throw to the caller.
        if (str == null) {
            throw new NullPointerException();
        }
        Map<String, String> m = new HashMap<>();
        JSONObject jsonObject = new JSONObject(str);
        Iterator<String> iterator = jsonObject.keys();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = jsonObject.getString(key);
            m.put(key, value);
        }
        return m;
    }
}
