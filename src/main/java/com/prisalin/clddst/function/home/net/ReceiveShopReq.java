package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.receiveShop.
 */
public class ReceiveShopReq extends BaseRequest<ReceiveShopReq.Request> {

    /**
     * The same fields as YDPReceiveShopReq.Request.
     */
    public static class Request extends YDPReceiveShopReq.Request {
    }
}
