/*
 * Wraps a single deliveryManId String as the typed payload of YDPBaseRequest. The nested Request
 * is a plain holder, and its field stays null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * @description <p>查询身份证信息
 */

public class YDPFindIdCardReq extends YDPBaseRequest<YDPFindIdCardReq.Request> {


    public static class Request{

        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }


    }

}
