/*
 * Models the update-check reply: YDPPubResponse wraps a YDPBaseResponse whose type argument is the
 * nested DataBean, which carries app_id, versioncode, version, update_info, apk, apk_url,
 * update_time and a force-update flag. DataBean has no logic; each accessor reads or writes one
 * field, and unset fields stay at null, 0 or false.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 检查更新响应体
 * </pre>
 */
public class YDPAppUpdateRes extends YDPPubResponse<YDPBaseResponse<YDPAppUpdateRes.DataBean>> {


    public static class DataBean {

        /**
         * app_id : APP_ID
         * update_info : UPDATE_INFO
         * apk : APK包编号
         * update_time : 更新时间
         */
        private String app_id;
        /**
         * An int here, while the request sends versioncode as a String, so checking one against
         * the other needs a parse or format step.
         */
        private int versioncode;
        private String update_info;
        private String version;
        private String apk;
        /**
         * Its accessors are isIsForceUpdate and setIsForceUpdate, so a bean-style property name
         * derived from them is isForceUpdate; the false default means an unset flag reads as not
         * forced.
         */
        private boolean isForceUpdate;
        private String update_time;
        private String apk_url;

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

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }
    }
}
