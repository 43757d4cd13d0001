/*
 * Describes a paged query for one rider's reward money records on a date; the nested Request is
 * the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 奖励金明细分页查询请求
 */
public class YDPRewardMoneyDetailsReq extends YDPBaseRequest<YDPRewardMoneyDetailsReq.Request> {

    /**
     * Paging values are text: pageNum "1" with pageSize "15" asks for the first 15 records.
     * knightId is camel case here, while YDPDisposeWithdrawReq spells it knight_id.
     */
    public static class Request {
        /**
         * 骑士id
         */
        private String knightId;
        /**
         * 日期
         */
        private String createTime;
        /**
         * 页码, from 1
         */
        private String pageNum;
        /**
         * 每页条数
         */
        private String pageSize;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
        }

        /**
         * createTime is a plain string, so its date format is the caller's to choose.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
