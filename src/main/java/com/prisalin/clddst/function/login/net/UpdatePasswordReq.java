/*
 * Carries a password change for one phone as the Request type of BaseRequest: the old password,
 * the new one and its confirmation.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:修改密码
 */
public class UpdatePasswordReq extends BaseRequest<UpdatePasswordReq.Request> {

    public static class Request {
        private String phone;
        /**
         * oldPwd, password and confirmPwd are stored separately, and nothing here compares them,
         * so equal or mismatched values are held as given.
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
