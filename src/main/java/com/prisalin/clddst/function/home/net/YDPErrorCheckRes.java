/*
 * Reply type for the error check call, nesting Response inside YDPBaseResponse and then
 * YDPPubResponse. Response maps JSON members named "-8000" through "-8008" onto nine String fields
 * using Gson's SerializedName, because those keys cannot be Java identifiers. A key that is absent
 * from the reply leaves its field null, and Gson's default mapping drops keys outside this set.
 */
package com.prisalin.clddst.function.home.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>Title:错误校验码 </p>
 */
public class YDPErrorCheckRes extends YDPPubResponse<YDPBaseResponse<YDPErrorCheckRes.Response>>{


    /**
     * Each getter returns the text Gson read for one key, e.g. getError8003 returns the value sent
     * under "-8003".
     */
    public static class Response {

        // Messages keyed by the server's negative error codes
        @SerializedName("-8000")
        private String error8000;
        /**
         * Each annotation pairs one key with one field; giving two fields the same key makes Gson
         * reject the class.
         */
        @SerializedName("-8001")
        private String error8001;
        @SerializedName("-8002")
        private String error8002;
        @SerializedName("-8003")
        private String error8003;
        @SerializedName("-8004")
        private String error8004;
        @SerializedName("-8005")
        private String error8005;
        @SerializedName("-8006")
        private String error8006;
        @SerializedName("-8007")
        private String error8007;
        @SerializedName("-8008")
        private String error8008;

        public String getError8000() {
            return error8000;
        }

        public void setError8000(String error8000) {
            this.error8000 = error8000;
        }

        public String getError8001() {
            return error8001;
        }

        public void setError8001(String error8001) {
            this.error8001 = error8001;
        }

        public String getError8002() {
            return error8002;
        }

        public void setError8002(String error8002) {
            this.error8002 = error8002;
        }

        public String getError8003() {
            return error8003;
        }

        public void setError8003(String error8003) {
            this.error8003 = error8003;
        }

        public String getError8004() {
            return error8004;
        }

        public void setError8004(String error8004) {
            this.error8004 = error8004;
        }

        public String getError8005() {
            return error8005;
        }

        public void setError8005(String error8005) {
            this.error8005 = error8005;
        }

        public String getError8006() {
            return error8006;
        }

        public void setError8006(String error8006) {
            this.error8006 = error8006;
        }

        public String getError8007() {
            return error8007;
        }

        public void setError8007(String error8007) {
            this.error8007 = error8007;
        }

        public String getError8008() {
            return error8008;
        }

        /**
         * Setters change only this object; if Gson serializes it again, each value is written
         * under its annotated key rather than under its field name.
         */
        public void setError8008(String error8008) {
            this.error8008 = error8008;
        }
    }
}
