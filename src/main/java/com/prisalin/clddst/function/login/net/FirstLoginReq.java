/*
 * Holds a phone number and a code as the Request type of BaseRequest. Both stay null until set,
 * and neither is checked here.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:动态码登录
 */
public class FirstLoginReq extends BaseRequest<FirstLoginReq.Request> {

    public static class Request {
        private String phone;
        private String code;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
