package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 修改个人信息 request
 */
public class UpdateUserInfoReq extends BaseRequest<UpdateUserInfoReq.Request> {

    /**
     * The same fields as YDPUpdateUserInfoReq.Request.
     */
    public static class Request extends YDPUpdateUserInfoReq.Request {
    }
}
