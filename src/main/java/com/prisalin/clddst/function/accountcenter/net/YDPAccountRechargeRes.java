/*
 * Response wrapper for a recharge call. Response sits inside YDPBaseResponse inside
 * YDPPubResponse, so readers reach sing, amount and amountConfig through both wrapper layers.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPAccountRechargeRes extends YDPPubResponse<YDPBaseResponse<YDPAccountRechargeRes.Response>>
{
    public static class Response
    {
        private String sing;
        /**
         * Whole-number int, the same shape as in YDPOrderInfoRes.Response, which declares these
         * three fields with matching types.
         */
        private int amount;
        private int amountConfig;

        public String getSing()
        {
            return sing;
        }

        public void setSing(String sing)
        {
            this.sing = sing;
        }

        public int getAmount()
        {
            return amount;
        }

        public void setAmount(int amount)
        {
            this.amount = amount;
        }

        public int getAmountConfig()
        {
            return amountConfig;
        }

        public void setAmountConfig(int amountConfig)
        {
            this.amountConfig = amountConfig;
        }
    }
}
