/*
 * A response whose payload is a List of DataBean entries, each pairing a NAME string with a CODE
 * string.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

public class YDPGoodsTypeRes extends YDPPubResponse<YDPBaseResponse<List<YDPGoodsTypeRes.DataBean>>> {


    public static class DataBean {
        /**
         * The upper-case field names produce accessors named getNAME and getCODE; both fields stay
         * null until set.
         */
        private String NAME;
        private String CODE;

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
