/*
 * Models a reply whose payload, inside YDPBaseResponse, is a Response with one idCard string.
 * Keeping it as text means leading zeros and letters are not lost.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The courier's ID card number.
 */
public class YDPFindIdCardRes extends YDPPubResponse<YDPBaseResponse<YDPFindIdCardRes.Response>> {

    public static class Response {

        private String idCard;

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
