package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 当天工作总结数据 response
 */
public class JobSummaryCountRes extends PubResponse<BaseResponse<JobSummaryCountRes.Response>> {

    public static class Response {
        private String value3;
        private String value4;
        private String value5;

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue5() {
            return value5;
        }

        public void setValue5(String value5) {
            this.value5 = value5;
        }
    }
}
