/*
 * Wraps a search over one delivery person's orders in a Request bean that serves as
 * YDPBaseRequest's type parameter; the caller fills it through the setters.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.search.orderList.
 */
public class YDPSearchOrderListReq extends YDPBaseRequest<YDPSearchOrderListReq.Request> {

    public static class Request {

        private String deliveryManId;
        /**
         * param holds the search input; an empty or null value is stored unchanged.
         */
        private String param;
        private String time;
        /**
         * pageNum and pageSize are Strings, so paging numbers must be converted to text by the
         * caller, and nothing here rejects zero, negative or non-numeric values.
         */
        private String pageNum;
        private String pageSize;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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
