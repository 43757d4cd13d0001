/*
 * Holds the query sent for one page of the waiting-order list; a caller fills it through the
 * setters and it becomes the type argument of YDPBaseRequest. Every field is a String, numbers and
 * coordinates included, and none is checked or defaulted here, so anything left unset stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.order.waitOrder.
 */
public class YDPNotRobOrderListReq extends YDPBaseRequest<YDPNotRobOrderListReq.Request> {

    public static class Request {

        private String deliveryId;
        private String shopId;
        private String state;
        private String sort;
        /**
         * pageNum and pageSize are text, so a caller converts the numbers itself: for example,
         * page 2 of 20 rows is set as "2" and "20".
         */
        private String pageNum;
        private String pageSize;
        /**
         * latitude and longitude are set separately with no pairing check, so setting only one
         * leaves the other null.
         */
        private String latitude;
        private String longitude;
        private String adCode;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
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

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }
    }
}
