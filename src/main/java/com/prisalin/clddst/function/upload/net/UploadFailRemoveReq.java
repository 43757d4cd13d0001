package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseRequest;

import java.util.List;

/**
 * 移除第三方上传失败运单请求
 */
public class UploadFailRemoveReq extends BaseRequest<UploadFailRemoveReq.Request> {

    public static class Request {
        /**
         * 运单号; an empty list removes them all
         */
        private List<String> originIds;
        /**
         * 配送员编号
         */
        private String deliveryManId;

        public List<String> getOriginIds() {
            return originIds;
        }

        public void setOriginIds(List<String> originIds) {
            this.originIds = originIds;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
