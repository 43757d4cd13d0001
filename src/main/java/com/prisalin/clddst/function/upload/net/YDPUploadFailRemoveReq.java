/*
 * A request whose payload is the nested Request, which carries a delivery-man id and an origin id
 * as strings inside a YDPBaseRequest.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPUploadFailRemoveReq
        extends YDPBaseRequest<YDPUploadFailRemoveReq.Request> {

    /**
     * Plain bean with getters and setters and no checks, so either field stays null until it is
     * set.
     */
    public static class Request {
        /**
         * 配送员编号
         */
        private String deliveryManId;

        private String originId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }
    }
}
