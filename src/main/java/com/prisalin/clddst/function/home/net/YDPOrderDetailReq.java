/*
 * Builds the order-detail request: Request holds the order id, wId, order type and an optional
 * position, and the outer class binds it as the payload of the shared request base.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPOrderDetailReq extends YDPBaseRequest<YDPOrderDetailReq.Request> {

    public static class Request{

        /**
         * wId : dfv02PxB75
         * orderType : 1
         * latitude :
         * longitude :
         */

        private String orderId;
        private String wId;
        private String orderType;
        /**
         * Boxed Double, so an unknown position can stay null rather than 0.0, matching the empty
         * sample values above.
         */
        private Double latitude;
        private Double longitude;
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Named getwId, so the JavaBeans property is wId; the getWId in
         * YDPNewOrderDetailRes.Response would instead map to WId.
         */
        public String getwId() {
            return wId;
        }

        public void setwId(String wId) {
            this.wId = wId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }
}
