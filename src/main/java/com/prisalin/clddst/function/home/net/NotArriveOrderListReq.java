package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.sendOrder.
 */
public class NotArriveOrderListReq extends BaseRequest<NotArriveOrderListReq.Request> {

    /**
     * The same fields as YDPNotArriveOrderListReq.Request.
     */
    public static class Request extends YDPNotArriveOrderListReq.Request {
    }
}
