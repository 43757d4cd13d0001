/*
 * Response model for the team leader's withdrawal account. The envelope's data holds a single
 * Response whose one field is the account string.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 团长提现账号; data is null when none is set.
 */
public class YDPTeamLeaderAccountRes extends YDPPubResponse<YDPBaseResponse<YDPTeamLeaderAccountRes.Response>> {

    /**
     * Bean filled from the data payload. Its field name must match the payload key for the account
     * to be read.
     */
    public static class Response {
        /**
         * 团长支付宝帐号
         */
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
