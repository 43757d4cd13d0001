/*
 * Shared toast and error message texts, plus request codes for camera, album and crop results.
 */
package com.prisalin.common.config;

/**
 * The request codes 11, 12 and 13 are distinct, so results from each source can be told apart.
 */
public class CommonConstant
{
    /**
     * 数据解析异常
     */
    public static final String JSON_EXCEPTION = "数据解析异常";

    /**
     * 服务器繁忙
     */
    public static final String TOAST_SERVER_IS_BUSY = "服务器繁忙， 请稍候再试";

    /**
     * 网络错误
     */
    public static final String TOAST_NET_ERROR = "网络异常";

    /**
     * 登录异常
     */
    public static final String TOAST_LOGIN_ABNORMAL = "登录网络异常，请稍后...";

    // 相机
    public static final int REQUEST_SYSTEM_CAMERA = 11;
    // 相册
    public static final int REQUEST_SYSTEM_ALBUM = 12;
    // 裁剪
    public static final int REQUEST_PHOTO_CUT = 13;
}
