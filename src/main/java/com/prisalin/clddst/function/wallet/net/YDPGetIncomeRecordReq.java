/*
 * Describes a paged query for an account's income and spending records, narrowed by account type,
 * business type and date; the nested Request is the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 账户收支明细分页查询请求
 */
public class YDPGetIncomeRecordReq extends YDPBaseRequest<YDPGetIncomeRecordReq.Request> {

    /**
     * This body spells the account field accountId, while YDPBindAccountReq, YDPPayBankReq and
     * YDPSignAccountReq use account_id, so values copied between them go through differently named
     * accessors.
     */
    public static class Request {
        /**
         * 账户id (配送员id)
         */
        private String accountId;
        /**
         * 账户类型
         */
        private String accountType;
        /**
         * 业务类型; empty for all
         */
        private String businessType;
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

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * createTime is a plain string, so its date format is whatever the caller writes.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * pageNum "3" with pageSize "10" asks for records 21 to 30, since pages count from 1; both
         * are text, not ints.
         */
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
