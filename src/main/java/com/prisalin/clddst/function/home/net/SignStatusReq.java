/*
 * Carries a delivery person id and a date string as the typed payload of a BaseRequest, one shape
 * shared by both calls named above.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.workCheckController.countReport, capp.workCheckController.findCheckByDate.
 */
public class SignStatusReq extends BaseRequest<SignStatusReq.Request> {

    public static class Request {

        private String deliveryManId;
        /**
         * The date is plain text and unchecked here, so its format must match what the server
         * parses.
         */
        private String date;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
