package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.workCheckController.checkReport.
 */
public class SignReq extends BaseRequest<SignReq.Request> {

    /**
     * The same fields as YDPSignReq.Request.
     */
    public static class Request extends YDPSignReq.Request {
    }
}
