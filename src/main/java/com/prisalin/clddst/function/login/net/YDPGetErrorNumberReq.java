/*
 * Request type whose body carries a single deliveryManId field, which the caller must set before
 * the request is sent.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <p>
 * 功能：获取异常单数量
 * <p>
 */


public class YDPGetErrorNumberReq extends YDPBaseRequest<YDPGetErrorNumberReq.Request> {

    public static class Request {

        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }

}
