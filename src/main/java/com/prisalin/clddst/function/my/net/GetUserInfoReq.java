/*
 * Requests user info: BaseRequest is bound to the nested Request, which carries phone and
 * deliveryManId as Strings that are null until set.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 获取用户信息 request
 */
public class GetUserInfoReq extends BaseRequest<GetUserInfoReq.Request> {

    public static class Request {
        private String phone;
        /**
         * This is the same String deliveryManId as in YDPFirstLoginRes.Response.
         */
        private String deliveryManId;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
