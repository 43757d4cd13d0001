/*
 * Request wrapper for the error check call; its Request body carries only a deliveryManId string,
 * which stays null until it is set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <p>Title:错误校验码 </p>
 */
public class YDPErrorCheckReq extends YDPBaseRequest<YDPErrorCheckReq.Request>{


    public static class Request{

        /**
         * Sent as given; the setter does no trimming or checking.
         */
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
