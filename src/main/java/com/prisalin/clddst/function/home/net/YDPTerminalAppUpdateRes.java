/*
 * Binds YDPPubResponse to a YDPBaseResponse carrying the nested Response, which has six fields
 * with underscore names. The accessors repeat the underscores, as in getPlugin_url, and store and
 * return values unchanged, or null and 0 when never set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPTerminalAppUpdateRes extends YDPPubResponse<YDPBaseResponse<YDPTerminalAppUpdateRes.Response>> {

    public static class Response {

        private String plugin_url;
        /**
         * version_code is an int and compares numerically, while plugin_version is a String.
         * Comparing Strings with compareTo is lexical, so "10" sorts before "9". An unset
         * version_code reads as 0.
         */
        private int version_code;
        private String plugin_version;
        private String plugin_name;
        private String plugin_id;
        private String update_info;

        public String getPlugin_url() {
            return plugin_url;
        }

        public void setPlugin_url(String plugin_url) {
            this.plugin_url = plugin_url;
        }

        public String getPlugin_id() {
            return plugin_id;
        }

        public void setPlugin_id(String plugin_id) {
            this.plugin_id = plugin_id;
        }

        public String getPlugin_version() {
            return plugin_version;
        }

        public void setPlugin_version(String plugin_version) {
            this.plugin_version = plugin_version;
        }


        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public void setUpdate_info(String update_info) {
            this.update_info = update_info;
        }

        public String getPlugin_name() {
            return plugin_name;
        }

        public void setPlugin_name(String plugin_name) {
            this.plugin_name = plugin_name;
        }
    }
}
