/*
 * Defines the result of the partner lookup: YDPPubResponse wraps a YDPBaseResponse whose payload
 * is Response, which holds three String fields. Both classes implement Serializable, and since
 * every Response field is a String, a Response instance can be written with default Java
 * serialization.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.io.Serializable;

/**
 * @description <p>查询返参,配送员或已入职
 */

public class YDPFindPartnerRes extends YDPPubResponse<YDPBaseResponse<YDPFindPartnerRes.Response>> implements Serializable{

    public static class Response implements Serializable{
        /**
         * expressValidation : 1为正式抢单   0为试用抢单
         */

        private String remainNum;

        public String getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(String remainNum) {
            this.remainNum = remainNum;
        }

        private String expressPartnerid;
        /**
         * Kept as a String, so the 1 and 0 values described above must be tested with equals("1")
         * or equals("0"), not compared as numbers.
         */
        private String expressValidation;

        public String getExpressPartnerid() {
            return expressPartnerid;
        }

        public void setExpressPartnerid(String expressPartnerid) {
            this.expressPartnerid = expressPartnerid;
        }

        public String getExpressValidation() {
            return expressValidation;
        }

        public void setExpressValidation(String expressValidation) {
            this.expressValidation = expressValidation;
        }
    }



}
