/*
 * Request payload carrying a single snake_case delivery_man_id through plain accessors.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPMyKnightReq extends YDPBaseRequest<YDPMyKnightReq.Request> {
    public static class Request {

        private String delivery_man_id;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }
    }
}
