package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 团长提现账号; data is null when none is set.
 */
public class TeamLeaderAccountRes extends PubResponse<BaseResponse<TeamLeaderAccountRes.Response>> {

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
