/*
 * Request payload of three independent strings: deliveryId, deliveryManId and month. Nothing here
 * validates, defaults or formats them, so each stays null until its setter runs, and month holds
 * whatever format the caller supplies.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 我的工作日 request
 */
public class GetMonthToTalReq extends BaseRequest<GetMonthToTalReq.Request> {
    public static class Request {
        private String deliveryId;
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

        private String month;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
