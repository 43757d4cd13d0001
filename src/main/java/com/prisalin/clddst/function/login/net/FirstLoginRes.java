package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Description:动态码登录
 */
public class FirstLoginRes extends PubResponse<BaseResponse<FirstLoginRes.Response>> {

    /**
     * The same fields as YDPFirstLoginRes.Response.
     */
    public static class Response extends YDPFirstLoginRes.Response {
    }
}
