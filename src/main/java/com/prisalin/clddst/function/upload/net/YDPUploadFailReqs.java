/*
 * Describes a paged query for one courier's third-party waybills that wait for upload or failed,
 * picked by type. The nested Request is the type argument of YDPBaseRequest, and UploadFailReq
 * reuses its fields.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 第三方上传失败/待上传运单分页查询请求
 */
public class YDPUploadFailReqs extends YDPBaseRequest<YDPUploadFailReqs.Request> {

    /**
     * Paging values are strings: pageNum "2" with pageSize "20" asks for the 21st to 40th rows,
     * since pages count from 1.
     */
    public static class Request {
        private String deliveryManId;
        /**
         * 页码, from 1
         */
        private String pageNum;
        /**
         * 每页条数
         */
        private String pageSize;
        /**
         * 3 待上传, 5 上传失败
         */
        private String type;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
