/*
 * Request body for a server call that asks for a count of supplementary delivery orders. The
 * delivery department id and deliveryman id are carried in the nested Request, which is the
 * payload type of YDPBaseRequest.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 中心领取补投单数请求
 *
 */
public class ComplaintCenterCountReq extends YDPBaseRequest<ComplaintCenterCountReq.Request> {

    /**
     * Payload type given to YDPBaseRequest; its two ids are left null unless the caller sets them.
     */
    public static class Request{
        /**
         * 投递员部门id
         */
        private String deliveryId;
        /**
         * 投递员id
         */
        private String deliveryManId;


        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
