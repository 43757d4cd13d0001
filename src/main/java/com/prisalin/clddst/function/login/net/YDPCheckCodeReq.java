/*
 * Carries a request to confirm a verification code: YDPBaseRequest is bound to the nested Request,
 * whose phone, type and code Strings stay null until set.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：确认验证码请求类
 */
public class YDPCheckCodeReq extends YDPBaseRequest<YDPCheckCodeReq.Request> {

    public static class Request {
        private String phone;
        private String type;
        /**
         * code is the one field this adds to the phone and type it shares with
         * YDPSmsVerificationCodeReq.Request.
         */
        private String code;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
