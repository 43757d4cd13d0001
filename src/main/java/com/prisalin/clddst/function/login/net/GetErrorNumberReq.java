/*
 * Request for the unhandled-order count. Its body carries a single field, deliveryManId, which is
 * filled through the setter before the request is sent.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:获取未处理异常订单数目
 */
public class GetErrorNumberReq extends BaseRequest<GetErrorNumberReq.Request> {
    public static class Request {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
