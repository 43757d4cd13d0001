/*
 * Asks for a verification code for one phone number, as the Request type of BaseRequest.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:短信验证码
 */
public class SmsVerificationCodeReq extends BaseRequest<SmsVerificationCodeReq.Request> {

    public static class Request {
        private String phone;
        /**
         * type is free text; the values it may take are not defined here.
         */
        private String type;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
