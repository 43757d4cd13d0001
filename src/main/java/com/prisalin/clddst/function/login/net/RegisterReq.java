/*
 * Holds phone, code and password for registration as the Request type of BaseRequest.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:注册
 */
public class RegisterReq extends BaseRequest<RegisterReq.Request> {

    /**
     * The bean has setters only, so its values cannot be read back through accessors once they are
     * set.
     */
    public static class Request {
        private String phone;
        private String code;
        private String password;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
