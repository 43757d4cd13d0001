package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.order.tobeOrder.
 */
public class YDPNotReceiverOrderListReq extends YDPBaseRequest<YDPNotReceiverOrderListReq.Request> {

    /**
     * The same fields as YDPNotArriveOrderListReq.Request: both order lists are asked for alike.
     */
    public static class Request extends YDPNotArriveOrderListReq.Request {
    }
}
