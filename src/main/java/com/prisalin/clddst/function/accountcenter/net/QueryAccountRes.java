package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 账户余额查询响应
 */
public class QueryAccountRes extends PubResponse<BaseResponse<QueryAccountRes.Response>> {

    public static class Response {
        /**
         * 账户总金额
         */
        private String totalAmount;
        /**
         * 可提现金额
         */
        private String availableAmount;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(String availableAmount) {
            this.availableAmount = availableAmount;
        }
    }
}
