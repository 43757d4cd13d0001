/*
 * Request has no fields, so this request's body adds nothing to what YDPBaseRequest holds.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.common.getCargoType.
 */
public class YDPWaitPrintReq extends YDPBaseRequest<YDPWaitPrintReq.Request> {

    public static class Request {
    }
}
