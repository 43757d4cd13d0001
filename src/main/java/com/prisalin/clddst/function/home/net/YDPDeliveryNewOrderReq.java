/*
 * Builds the request for a delivery man's order list. YDPBaseRequest is parameterised with the
 * nested Request, which carries position, shop, unit, sort and state values plus a list of
 * integers. Every value except that list is a String, latitude and longitude included, so callers
 * format numbers themselves before setting them.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

public class YDPDeliveryNewOrderReq extends YDPBaseRequest<YDPDeliveryNewOrderReq.Request> {

    public static class Request {

        private String longitude;
        private String kappId;
        private String latitude;
        private String unitId;
        private String shopId;
        private String adCode;
        private String sortType;
        private String orderState;
        private String deliveryManId;
        /**
         * An integer list sent alongside the single orderState String. It stays null until setList
         * is called.
         */
        private List<Integer> list;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public List<Integer> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself without copying it. Later changes to that list therefore
         * show through getList and in the request.
         */
        public void setList(List<Integer> list) {
            this.list = list;
        }
    }
}
