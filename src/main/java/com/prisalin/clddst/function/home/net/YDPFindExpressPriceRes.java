/*
 * Models the price reply as YDPPubResponse around YDPBaseResponse, whose payload Response holds
 * one freight string that the caller must parse before any arithmetic.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The freight for a route and weight.
 */
public class YDPFindExpressPriceRes extends YDPPubResponse<YDPBaseResponse<YDPFindExpressPriceRes.Response>> {

    public static class Response {

        private String freight;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
    }
}
