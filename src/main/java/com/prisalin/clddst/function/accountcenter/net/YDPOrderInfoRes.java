/*
 * Response for the order information call, returning a String sing and int amount and amountConfig
 * inside YDPBaseResponse. It has the same fields and types as YDPAccountRechargeRes.Response.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPOrderInfoRes extends YDPPubResponse<YDPBaseResponse<YDPOrderInfoRes.Response>>
{
    public static class Response
    {
        private String sing; //签名
        /**
         * An int, whereas YDPQueryDepositRes.Response holds its amount fields as double.
         */
        private int amount; //金额
        private int amountConfig; //金额配置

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
