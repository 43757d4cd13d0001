package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Sign-in settings: the allowed time window and the area coordinates.
 */
public class SignConfigRes extends PubResponse<BaseResponse<SignConfigRes.Response>> {

    /**
     * The same fields as YDPSignConfigRes.Response.
     */
    public static class Response extends YDPSignConfigRes.Response {
    }
}
