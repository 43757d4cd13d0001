/*
 * Request payload pairing a delivery_man_id with a token string, both null until set; the two
 * fields are independent and neither setter checks the value it receives.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 发送用户 token 和 delivery_man_id request
 */
public class GetUserTokenReq extends BaseRequest<GetUserTokenReq.Request>{

    public static class Request{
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
