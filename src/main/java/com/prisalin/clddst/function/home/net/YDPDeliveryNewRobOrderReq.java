/*
 * Carries the query for a list of orders open to grabbing: a unit id, an order state, a sort type
 * and the caller's location, all Strings with plain accessors and no defaults.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of cloudsKappApi.cloudsKappApi.wx.order.grabOrderList.
 */
public class YDPDeliveryNewRobOrderReq extends YDPBaseRequest<YDPDeliveryNewRobOrderReq.Request> {

    public static class Request {

        private String unitId;
        /**
         * orderState and sortType are free text here; no allowed values are checked, so a typo
         * passes through unchanged.
         */
        private String orderState;
        private String sortType;
        /**
         * Unset coordinates stay null, not 0.
         */
        private String latitude;
        private String longitude;

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
