/*
 * Maps one page of third-party waybills that failed or wait for upload, inside the PubResponse and
 * BaseResponse wrappers. Its rows subclass YDPUploadFailRess.RowsBean, so both endpoints read rows
 * with the same fields.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * 第三方上传失败/待上传运单一页
 */
public class UploadFailRes extends PubResponse<BaseResponse<UploadFailRes.Response>> {

    /**
     * total counts every matching row and pages gives the page count, so 45 rows at 20 per page
     * give pages 3, with 5 rows on the last.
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
     * The same fields as YDPUploadFailRess.RowsBean.
     */
    public static class RowsBean extends YDPUploadFailRess.RowsBean {
    }
}
