package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 获取用户信息 response
 */
public class GetUserInfoRes extends PubResponse<BaseResponse<GetUserInfoRes.Response>> {

    /**
     * The same fields as YDPGetUserInfoRes.Response (ManBean included).
     */
    public static class Response extends YDPGetUserInfoRes.Response {
    }
}
