/*
 * Builds the login request payload: YDPFirstLoginReq binds YDPBaseRequest to the nested Request, a
 * plain holder of seven String fields that begin as null and come back exactly as set.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：登录请求类
 */
public class YDPFirstLoginReq extends YDPBaseRequest<YDPFirstLoginReq.Request> {

    public static class Request {
        /**
         * phone and mobile are separate fields, and setting one leaves the other null, so the
         * caller must fill whichever ones the request needs.
         */
        private String phone;
        private String mobile;
        private String password;
        private String type;
        private String code;
        /**
         * The setters neither compare password with confirmPwd nor look at changePwd, so any such
         * check has to happen before the request is built.
         */
        private String confirmPwd;
        private String changePwd;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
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

        public String getConfirmPwd() {
            return confirmPwd;
        }

        public void setConfirmPwd(String confirmPwd) {
            this.confirmPwd = confirmPwd;
        }

        public String getChangePwd() {
            return changePwd;
        }

        public void setChangePwd(String changePwd) {
            this.changePwd = changePwd;
        }
    }
}
