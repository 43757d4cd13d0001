/*
 * Identifies the user whose profile is requested, by phone and delivery man id, both as String;
 * neither is checked here, so an unset one stays null.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 获取用户信息接口
 */
public class YDPGetUserInfoReq extends YDPBaseRequest<YDPGetUserInfoReq.Request> {

    public static class Request {
        private String phone;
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
