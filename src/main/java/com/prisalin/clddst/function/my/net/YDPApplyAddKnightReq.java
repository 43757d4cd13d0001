/*
 * Builds the body of the join request sent through YDPBaseRequest: an id, a phone and a delivery
 * man id, all as String.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 申请加盟骑士接口
 */
public class YDPApplyAddKnightReq extends YDPBaseRequest<YDPApplyAddKnightReq.Request> {

    /**
     * All three fields stay null until set, and nothing here requires any of them, so the caller
     * must fill each one that is needed before sending.
     */
    public static class Request {
        private String id;
        private String phone;
        private String deliveryManId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
