/*
 * Describes the query for one courier's scanned waybills, filtered by a status code held as text,
 * "0" or "1"; the nested Request is the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 扫描运单状态查询请求
 */
public class YDPUploadFailReq extends YDPBaseRequest<YDPUploadFailReq.Request> {

    public static class Request {
        private String deliveryManId;
        /**
         * 0 待签收, 1 待分发
         */
        private String status;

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
    }
}
