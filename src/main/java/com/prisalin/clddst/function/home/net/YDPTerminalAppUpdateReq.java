/*
 * Builds the body of a latest-version lookup as the Request type of YDPBaseRequest, mixing String
 * identifiers with two int version numbers.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of prisalin.plugin.getLastVersionUrl.
 */
public class YDPTerminalAppUpdateReq extends YDPBaseRequest<YDPTerminalAppUpdateReq.Request> {

    public static class Request {

        private String app_id;
        private String plugin_id;
        /**
         * version_code and app_version are primitive ints, so a value that is never set reads back
         * as 0 rather than null.
         */
        private int version_code;
        private int app_version;
        /**
         * os is free text; no set of allowed values is checked here.
         */
        private String os;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getPlugin_id() {
            return plugin_id;
        }

        public void setPlugin_id(String plugin_id) {
            this.plugin_id = plugin_id;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public int getApp_version() {
            return app_version;
        }

        public void setApp_version(int app_version) {
            this.app_version = app_version;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }
    }
}
