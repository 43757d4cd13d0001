/*
 * Carries a password reset as the Request type of BaseRequest: the phone, a verification code, the
 * new password and its confirmation.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:忘记密码
 */
public class ForgetPasswordReq extends BaseRequest<ForgetPasswordReq.Request> {

    public static class Request {
        private String phone;
        private String code;
        /**
         * password and confirmPwd are stored separately and nothing here compares them, so a
         * mismatch passes through this bean unchanged.
         */
        private String password;
        private String confirmPwd;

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

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getConfirmPwd() {
            return confirmPwd;
        }

        public void setConfirmPwd(String confirmPwd) {
            this.confirmPwd = confirmPwd;
        }
    }
}
