/*
 * Carries a password change: YDPBaseRequest is bound to the nested Request, which keeps phone,
 * oldPwd, password and confirmPwd as Strings that are null until set.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：修改密码请求类
 */
public class YDPUpdatePasswordReq extends YDPBaseRequest<YDPUpdatePasswordReq.Request> {

    public static class Request {
        private String phone;
        /**
         * Each setter stores its value as given without comparing it to the others, so checking
         * that password equals confirmPwd or differs from oldPwd falls to whoever fills the
         * request.
         */
        private String oldPwd;
        private String password;
        private String confirmPwd;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOldPwd() {
            return oldPwd;
        }

        public void setOldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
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
