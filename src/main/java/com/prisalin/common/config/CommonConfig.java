/*
 * Holds process-wide HTTP settings: the server base URL, connect, read and write timeouts, an
 * agent id, and a debug-log flag. Each value is a static field that starts from the public default
 * and is read and replaced through static getters and setters. No setter checks its input, and a
 * change is seen by every later read.
 */
package com.prisalin.common.config;

/**
 * 公共配置文件类
 */
public class CommonConfig
{
    /**
     * This base URL stays in use until setHttpServerUrl replaces it.
     */
    public static final String DEFAULT_HTTP_SERVER_URL = "http://10.18.61.69:8080";

    /**默认连接超时20s**/
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 20*1000;

    /**默认读取超时20s**/
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20*1000;

    /**默认写入超时20s**/
    public static final int DEFAULT_HTTP_WRITE_TIMEOUT = 20*1000;

    /**
     * Every getter returns the current static value, so callers that cached an earlier value will
     * not see later updates.
     */
    private static String mHttpServerUrl = DEFAULT_HTTP_SERVER_URL;
    
    /**
     * All three timeouts are in milliseconds: 20*1000 gives 20000, which is 20 seconds.
     */
    private static int mHttpConnectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
    
    private static int mHttpReadTimeout = DEFAULT_HTTP_READ_TIMEOUT;

    private static int mHttpWriteTimeOut = DEFAULT_HTTP_WRITE_TIMEOUT;

    /**
     * Starts empty. setUserAgentId is the setter that pairs with getAppAgentId, despite the
     * different name.
     */
    private static String mAppAgentId = "";

    /** 是否开启调试日志，默认开启 */
    public static boolean isDebug = true;
    
    /**
     * 得到服务端地址<br>
     * 
     * @return String
     */
    public static String getHttpServerUrl()
    {
        return mHttpServerUrl;
    }
    
    /**
     * 设置服务端地址<br>
     * 
     * @param httpServerUrl
     */
    public static void setHttpServerUrl(String httpServerUrl)
    {
        CommonConfig.mHttpServerUrl = httpServerUrl;
    }

    public static String getAppAgentId() {
        return mAppAgentId;
    }

    public static void setUserAgentId(String mAppAgentId) {
        CommonConfig.mAppAgentId = mAppAgentId;
    }

    /**
     * 得到连接超时<br>
     * 
     * @return int
     */
    public static int getHttpConnectTimeout()
    {
        return mHttpConnectTimeout;
    }
    
    /**
     * 设置连接超时<br>
     * 
     * @param httpConnectTimeout
     */
    public static void setHttpConnectTimeout(int httpConnectTimeout)
    {
        CommonConfig.mHttpConnectTimeout = httpConnectTimeout;
    }
    
    /**
     * 得到读取最大时长<br>
     * 
     * @return int
     */
    public static int getHttpReadTimeout()
    {
        return mHttpReadTimeout;
    }
    
    /**
     * 设置读取最大时长<br>
     * 
     * @param httpReadTimeout
     */
    public static void setHttpReadTimeout(int httpReadTimeout)
    {
        CommonConfig.mHttpReadTimeout = httpReadTimeout;
    }

    /**
     * 得到提交最大时长<br>
     *
     * @return int
     */
    public static int getHttpWriteTimeOut()
    {
        return mHttpWriteTimeOut;
    }

    public static void setHttpWriteTimeOut(int mHttpWriteTimeOut) {
        CommonConfig.mHttpWriteTimeOut = mHttpWriteTimeOut;
    }

    /**
     * 是否开启日志调试<br>
     * 
     * @param isDebug
     */
    public static void enableDebugLog(boolean isDebug)
    {
        CommonConfig.isDebug = isDebug;
    }




}
