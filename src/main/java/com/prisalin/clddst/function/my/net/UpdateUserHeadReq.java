package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 修改头像 request
 */
public class UpdateUserHeadReq extends BaseRequest<UpdateUserHeadReq.Request> {

    /**
     * The same fields as YDPUpdateUserHeadReq.Request.
     */
    public static class Request extends YDPUpdateUserHeadReq.Request {
    }
}
