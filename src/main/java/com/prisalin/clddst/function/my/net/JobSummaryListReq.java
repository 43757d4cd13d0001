/*
 * Pages through the job-summary order list: BaseRequest is bound to the nested Request, which
 * names the delivery and the courier, a state, a page and a time, all as Strings.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 工作总结订单列表 request
 */
public class JobSummaryListReq extends BaseRequest<JobSummaryListReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String state;
        /**
         * pageNum and pageSize are Strings, so page 2 at 20 rows is set as "2" and "20"; the
         * caller formats the numbers, and this class checks neither.
         */
        private String pageNum;
        private String pageSize;
        /**
         * time is free text here, and no format is enforced.
         */
        private String time;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
