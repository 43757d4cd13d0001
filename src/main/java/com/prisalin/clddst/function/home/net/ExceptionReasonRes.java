/*
 * Returns exception reasons as a list: the BaseResponse payload is a List of DataBean, and each
 * DataBean holds reason, handling, principal and two fines fields, all as Strings with plain
 * accessors.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * 查询异常原因
 */
public class ExceptionReasonRes extends PubResponse<BaseResponse<List<ExceptionReasonRes.DataBean>>> {

    public static class DataBean {

        /**
         * Fines are Strings, not numbers, so any arithmetic on them needs a parse that can fail on
         * empty or non-numeric text.
         */
        private String knightFines;
        private String principal;
        private String reason;
        private String merchantsFines;
        private String handling;

        public String getKnightFines() {
            return knightFines;
        }

        public void setKnightFines(String knightFines) {
            this.knightFines = knightFines;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMerchantsFines() {
            return merchantsFines;
        }

        public void setMerchantsFines(String merchantsFines) {
            this.merchantsFines = merchantsFines;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }
    }
}
