/*
 * Response model for the appeal centre's counters. Data holds one Response with one count per
 * appeal state. All four counts arrive as strings, so a caller that needs numbers must parse them
 * and handle null or non-numeric text.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 申诉中心各状态单数
 */
public class ComplaintCenterCountRes extends YDPPubResponse<YDPBaseResponse<ComplaintCenterCountRes.Response>> {

    /**
     * The fields are positional: value0 to value3 map to waiting, arbitrating, succeeded and
     * failed. Their names must match the payload keys, so renaming one drops its count silently.
     */
    public static class Response {
        /**
         * 待申诉单数
         */
        private String value0;
        /**
         * 仲裁中单数
         */
        private String value1;
        /**
         * 申诉成功单数
         */
        private String value2;
        /**
         * 申诉失败单数
         */
        private String value3;

        public String getValue0() {
            return value0;
        }

        public void setValue0(String value0) {
            this.value0 = value0;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }
    }
}
