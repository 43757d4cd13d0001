/*
 * Holds the request body for an update check: the app's id and its current version code, both as
 * Strings, nested as the Request type argument of BaseRequest.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 版本更新检查请求
 */
public class AppUpdateReq extends BaseRequest<AppUpdateReq.Request> {

    public static class Request {

        private String app_id;
        private String versioncode;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }
    }
}
