/*
 * Describes the reply that lists exception or cancellation reasons. YDPPubResponse wraps
 * YDPBaseResponse, whose payload is a List of DataBean, so each list entry holds one reason with
 * its status, handling, principal and fine values.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * The reasons a courier can give for an exception or a cancellation.
 */
public class YDPExceptionReasonRes extends YDPPubResponse<YDPBaseResponse<List<YDPExceptionReasonRes.DataBean>>> {

    /**
     * One reason entry: a bean with the default constructor and one getter and setter per field,
     * so it can be filled by property and read back as set.
     */
    public static class DataBean {

        private String reason;
        private String status;
        private String handling;
        private String principal;
        /**
         * Both fine amounts are strings, not numbers, so any arithmetic needs the caller to parse
         * them first, and an absent amount stays null rather than zero.
         */
        private String knightFines;
        private String merchantsFines;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getKnightFines() {
            return knightFines;
        }

        public void setKnightFines(String knightFines) {
            this.knightFines = knightFines;
        }

        public String getMerchantsFines() {
            return merchantsFines;
        }

        public void setMerchantsFines(String merchantsFines) {
            this.merchantsFines = merchantsFines;
        }
    }
}
