/*
 * Requests an SMS verification code: YDPBaseRequest is bound to the nested Request, whose phone,
 * type and mark Strings start as null and come back as set.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：获取短信验证码请求类
 */
public class YDPSmsVerificationCodeReq extends YDPBaseRequest<YDPSmsVerificationCodeReq.Request> {

    public static class Request {
        private String phone;
        private String type;
        /**
         * mark is the field this has beyond the phone and type of YDPCheckCodeReq.Request.
         */
        private String mark;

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

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
