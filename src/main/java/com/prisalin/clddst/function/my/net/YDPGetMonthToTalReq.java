/*
 * Request payload with delivery id, delivery man id and month strings. It is the typed body of
 * YDPBaseRequest, and nothing here validates or fills these fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPGetMonthToTalReq extends YDPBaseRequest<YDPGetMonthToTalReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        /**
         * Kept as plain text; any format is left to the caller that sets it.
         */
        private String month;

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

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }


}
