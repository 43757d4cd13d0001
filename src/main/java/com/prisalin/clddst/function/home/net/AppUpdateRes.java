/*
 * Describes the result of an update check: a DataBean with the offered version's code and name,
 * update notes, update time, package references and a force flag, given as the type argument of
 * BaseResponse inside PubResponse. The bean is a plain holder of get/set pairs with no logic or
 * checks.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 版本更新检查结果
 */

public class AppUpdateRes extends PubResponse<BaseResponse<AppUpdateRes.DataBean>> {


    public static class DataBean {

        private String app_id;
        /**
         * versioncode is an int here but a String in the request bean, so comparing the two takes
         * a conversion that can fail on non-numeric text.
         */
        private int versioncode;
        private String update_info;
        private String version;
        private String apk;
        private String update_time;
        /**
         * A primitive boolean, so it reads false when never set; its accessors isIsForceUpdate and
         * setIsForceUpdate give a bean property named isForceUpdate.
         */
        private boolean isForceUpdate;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public void setUpdate_info(String update_info) {
            this.update_info = update_info;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getApk() {
            return apk;
        }

        public void setApk(String apk) {
            this.apk = apk;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public boolean isIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(boolean isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        /**
         * apk_url is a separate field from apk, with its own accessors.
         */
        private String apk_url;

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }
    }
}
