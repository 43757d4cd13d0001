/*
 * Binds YDPBaseRequest to its nested Request bean, which holds only the delivery man id as a
 * string that is null until set.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPGetWithdrawlRulesReq extends YDPBaseRequest<YDPGetWithdrawlRulesReq.Request> {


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
