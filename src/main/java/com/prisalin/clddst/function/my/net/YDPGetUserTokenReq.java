/*
 * Request payload pairing a delivery_man_id with a token string for the identity check named in
 * its Javadoc, both set and read through plain accessors.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 判断用户身份
 */

public class YDPGetUserTokenReq extends YDPBaseRequest<YDPGetUserTokenReq.Request> {
    public static class Request {

        private String delivery_man_id;
        private String token;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
