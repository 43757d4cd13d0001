/*
 * Wraps a batch-order change reply as the payload of YDPPubResponse: Response carries its own
 * success flag, a remark and one DataBean, which holds an integer setting and two fee values.
 * Every member is a plain field with a getter and setter and no logic, so any checking of the
 * reply is left to its reader.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

/**
 * Reply carrying the face sheet setting (type) or the batch fees, with its own result and remark.
 */
public class YDPBatchOrderChangeRes extends YDPPubResponse<YDPBatchOrderChangeRes.Response> {

    public static class Response {

        /**
         * A primitive boolean, so it never holds null and reads false until set; a Response left
         * unfilled reports false.
         */
        private boolean result;
        private String remark;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private int type;
            /**
             * Both fees stay as text and nothing here parses them, so callers doing sums must
             * handle null or non-numeric values.
             */
            private String sysFee;
            private String unitFee;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSysFee() {
                return sysFee;
            }

            public void setSysFee(String sysFee) {
                this.sysFee = sysFee;
            }

            public String getUnitFee() {
                return unitFee;
            }

            public void setUnitFee(String unitFee) {
                this.unitFee = unitFee;
            }
        }
    }
}
