/*
 * Models the order log reply. Its type argument is Response directly, not YDPBaseResponse as in
 * the sibling replies, so the result flag, the remark and the entries all sit on Response itself.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * The logistics log of an order, with its own result and remark.
 */
public class YDPGetOrderLogDetaiRes extends YDPPubResponse<YDPGetOrderLogDetaiRes.Response> {

    public static class Response {

        /**
         * result is a primitive boolean, so a reply that omits it reads as false.
         */
        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each log entry carries only a status string, which is null when absent.
         */
        public static class DataBean {

            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
