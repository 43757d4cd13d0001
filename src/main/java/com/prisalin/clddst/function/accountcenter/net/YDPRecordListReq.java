/*
 * Request for one page of account records, filtered by bill date and trade type. Every field, the
 * paging ones included, is sent as a string.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 账户流水分页查询请求
 */
public class YDPRecordListReq extends YDPBaseRequest<YDPRecordListReq.Request> {

    /**
     * pageNum counts from 1 and pageRows sets the page size, so page 2 with 20 rows covers records
     * 21 to 40.
     */
    public static class Request {
        private String deliveryManId;
        /**
         * 页码, from 1
         */
        private String pageNum;
        /**
         * 每页条数
         */
        private String pageRows;
        /**
         * 账单日期
         */
        private String time;
        /**
         * 交易类型编码; empty for all types
         */
        private String tradeType;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageRows() {
            return pageRows;
        }

        public void setPageRows(String pageRows) {
            this.pageRows = pageRows;
        }

        public String getTime() {
            return time;
        }

        /**
         * Sets the bill date that limits which records the page holds.
         */
        public void setTime(String time) {
            this.time = time;
        }

        public String getTradeType() {
            return tradeType;
        }

        /**
         * An empty tradeType asks for every type; any other code limits the page to that one type.
         */
        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
