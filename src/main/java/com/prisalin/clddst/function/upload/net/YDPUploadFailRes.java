/*
 * Maps the answer to a scan status query: the YDPPubResponse and YDPBaseResponse wrappers hold a
 * Response whose data list gives one entry per scanned waybill, with its number, branch code and
 * scan time.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 扫描运单状态查询响应
 */
public class YDPUploadFailRes extends YDPPubResponse<YDPBaseResponse<YDPUploadFailRes.Response>> {

    public static class Response {
        /**
         * data stays null until setData runs, so an unset list reads as null rather than as empty;
         * check it before looping.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The scan time is a String, so it must be parsed before any date arithmetic or comparison
         * by time.
         */
        public static class DataBean {
            /**
             * 运单号
             */
            private String originId;
            /**
             * 网点编码
             */
            private String branchCode;
            /**
             * 扫描时间
             */
            private String createTime;

            public String getOriginId() {
                return originId;
            }

            public void setOriginId(String originId) {
                this.originId = originId;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public void setBranchCode(String branchCode) {
                this.branchCode = branchCode;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
