/*
 * Reply with one page of account records. The Response holds the rows of that page and the total
 * number of pages; each row is a small bean of display texts.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 账户流水一页
 */
public class YDPRecordListRes extends YDPPubResponse<YDPBaseResponse<YDPRecordListRes.Response>> {

    /**
     * Comparing pages with the pageNum that was sent shows whether more remain; for example,
     * pageNum 3 with pages 3 is the last page.
     */
    public static class Response {
        /**
         * Stays null if the reply brings no rows, so a caller should check it before iterating.
         */
        private List<RowsBean> rows;
        private int pages;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getPages() {
            return pages;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record as the list shows it. The title, amount, processing time and result are all
         * text, filled from the reply.
         */
        public static class RowsBean {
            /**
             * 交易类型名称
             */
            private String title;
            /**
             * 金额
             */
            private String amount;
            /**
             * 处理时间
             */
            private String processTime;
            /**
             * 处理结果
             */
            private String result;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getProcessTime() {
                return processTime;
            }

            public void setProcessTime(String processTime) {
                this.processTime = processTime;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }
        }
    }
}
