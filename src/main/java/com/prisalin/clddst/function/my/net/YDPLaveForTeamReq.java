/*
 * Request payload for the leave call named in its Javadoc, carrying only the delivery man id
 * through plain accessors.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 请假接口
 */

public class YDPLaveForTeamReq extends YDPBaseRequest<YDPLaveForTeamReq.LaveForTeamRequest> {

    public static class LaveForTeamRequest {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
