/*
 * Request payload for the call named in its Javadoc, carrying one delivery man id through plain
 * accessors.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 正在送货接口
 */

public class YDPCheckOrderKnightsReq extends YDPBaseRequest<YDPCheckOrderKnightsReq.Request> {
    public static class Request {
        /**
         * Snake_case name, unlike the camelCase deliveryManId used by other requests in this
         * package.
         */
        private String delivery_man_id;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }
    }
}
