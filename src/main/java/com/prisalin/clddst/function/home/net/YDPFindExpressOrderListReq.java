/*
 * Holds the filter and paging data for an express order list request. The nested Request is the
 * type argument of YDPBaseRequest, and each field is a string set through its own setter.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.express.order.findExpressOrderList.
 */
public class YDPFindExpressOrderListReq extends YDPBaseRequest<YDPFindExpressOrderListReq.Request> {

    public static class Request {

        /**
         * deliveryId and deliveryManId are separate fields; each is set on its own, and an unset
         * one stays null.
         */
        private String deliveryId;
        private String deliveryManId;
        private String shopId;
        private String branchCode;
        /**
         * id, status and date are plain strings. Nothing here parses or checks them, so the caller
         * must put them in the needed format before setting them.
         */
        private String id;
        private String status;
        private String date;
        /**
         * pageNum and pageSize are strings rather than ints, so a caller paging forward converts
         * the numbers first; for example, page 2 with size 20 becomes the strings "2" and "20".
         */
        private String pageNum;
        private String pageSize;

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

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
    }
}
