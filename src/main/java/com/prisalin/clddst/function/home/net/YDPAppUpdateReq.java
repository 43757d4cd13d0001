/*
 * Holds the update-check request body: the nested Request, given to YDPBaseRequest as its type
 * argument, carries an app id and the current version code, both as Strings.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   : 检查更新请求体
 * </pre>
 */
public class YDPAppUpdateReq extends YDPBaseRequest<YDPAppUpdateReq.Request> {
    public static class Request {

        /**
         * app_id : APPID
         * versioncode : 当前版本号
         */
        private String app_id;
        /**
         * Kept as a String here, unlike the int versioncode in the update reply, so comparing the
         * two needs a conversion.
         */
        private String versioncode;

        public String  getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String  getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

    }
}
