/*
 * Reply to a balance query. The Response bean holds the account total and the part that may be
 * withdrawn, both as text.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 账户余额查询响应
 */
public class YDPQueryAccountRes extends YDPPubResponse<YDPBaseResponse<YDPQueryAccountRes.Response>> {

    /**
     * Both amounts stay strings, so screens show them as sent; they must be parsed before they can
     * be compared or added.
     */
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
