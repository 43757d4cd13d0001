/*
 * Carries an app push registration: YDPAppPushReq binds YDPBaseRequest's type parameter to the
 * nested Request, whose six String fields start as null and are stored and returned exactly as
 * set, with no trimming or checks.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：App 推送的请求类
 */
public class YDPAppPushReq extends YDPBaseRequest<YDPAppPushReq.Request> {

    /**
     * Each accessor keeps its field's snake_case name, as getClient_id does for client_id, so
     * renaming a field means renaming its getter and setter too, or the three stop matching.
     */
    public static class Request {
        private String client_id;
        private String open_id;
        private String app_id;
        private String device_code;
        private String device_type;
        /**
         * user_defined1 is a free String slot, and nothing in this class gives it a format.
         */
        private String user_defined1;

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getUser_defined1() {
            return user_defined1;
        }

        public void setUser_defined1(String user_defined1) {
            this.user_defined1 = user_defined1;
        }
    }
}
