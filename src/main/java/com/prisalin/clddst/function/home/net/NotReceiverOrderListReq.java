package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.tobeOrder.
 */
public class NotReceiverOrderListReq extends BaseRequest<NotReceiverOrderListReq.Request> {

    /**
     * The same fields as YDPNotReceiverOrderListReq.Request.
     */
    public static class Request extends YDPNotReceiverOrderListReq.Request {
    }
}
