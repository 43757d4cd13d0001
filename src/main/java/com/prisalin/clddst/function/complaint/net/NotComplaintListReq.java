/*
 * Request model for one page of the rider's complaints, filtered by appeal status. The id, status
 * and paging values all travel as strings.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 投诉单分页查询请求
 */
public class NotComplaintListReq extends YDPBaseRequest<NotComplaintListReq.Request> {

    public static class Request {
        /**
         * The rider whose complaints are listed. Nothing here checks that it is set.
         */
        private String deliveryManId;
        /**
         * 0 待申诉, 1 仲裁中, 2 申诉成功, 3 申诉失败
         */
        private String status;
        /**
         * 页码, from 1
         */
        private String pageNum;
        /**
         * 每页条数
         */
        private String pageSize;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPageNum() {
            return pageNum;
        }

        /**
         * Pages start at 1, so page n with size s covers rows (n-1)*s+1 to n*s. For example, page
         * 2 with size 10 holds rows 11 to 20.
         */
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
