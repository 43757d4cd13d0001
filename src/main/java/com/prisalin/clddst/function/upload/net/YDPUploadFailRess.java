/*
 * Maps one page of a courier's third-party waybills that wait for upload or failed, inside the
 * YDPPubResponse and YDPBaseResponse wrappers. Response carries the paging counts and the rows of
 * the page, and each RowsBean gives a waybill, its upload time, its failure reason and its type
 * code. UploadFailRes reuses RowsBean by subclassing it.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 第三方上传失败/待上传运单一页
 */
public class YDPUploadFailRess extends YDPPubResponse<YDPBaseResponse<YDPUploadFailRess.Response>> {

    /**
     * total and pages are primitive ints, so they read 0 until set and cannot hold null; 45 rows
     * at 20 per page would give pages 3.
     */
    public static class Response {
        /**
         * 总条数
         */
        private int total;
        /**
         * 总页数
         */
        private int pages;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * RowsBean sits beside Response rather than inside it, which lets UploadFailRes.RowsBean
     * extend it by this short nested name.
     */
    public static class RowsBean {
        /**
         * 运单号
         */
        private String originId;
        /**
         * 上传时间
         */
        private String createTime;
        /**
         * 失败原因
         */
        private String failReason;
        /**
         * 3 签收上传; any other value 异常处理
         */
        private String type;

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
