/*
 * Binds YDPBaseRequest to an empty Request type, so the payload holds no fields.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：忘记密码请求类
 */
public class YDPForgetPasswordReq extends YDPBaseRequest<YDPForgetPasswordReq.Request> {

    public static class Request {
    }
}
