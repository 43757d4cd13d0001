/*
 * Request payload with a single deliveryManId string; its nested type is named LaveForTeamRequest
 * rather than Request as in the sibling request classes.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 离开骑士 request
 */
public class LaveForTeamReq extends BaseRequest<LaveForTeamReq.LaveForTeamRequest> {

    public static class LaveForTeamRequest{
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
