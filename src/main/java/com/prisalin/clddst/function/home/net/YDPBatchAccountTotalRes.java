package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply to a batch payment; data is true when the payment went through.
 */
public class YDPBatchAccountTotalRes extends YDPPubResponse<YDPBatchAccountTotalRes.Response> {

    public static class Response {

        private boolean data;
        private String remark;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
