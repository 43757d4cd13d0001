/*
 * Request for withdrawal rules with a single string field, rulesParam. Its JSON key is set by the
 * Gson SerializedName annotation rather than by the field name.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.common.net.YDPBaseRequest;

public class YDPWithdrawalRulesReq extends YDPBaseRequest<YDPWithdrawalRulesReq.Request>
{
    public static class Request
    {
        @SerializedName("")
        private String rulesParam;

        public String getRulesParam() {
            return rulesParam;
        }

        public void setRulesParam(String rulesParam) {
            this.rulesParam = rulesParam;
        }
    }

}
