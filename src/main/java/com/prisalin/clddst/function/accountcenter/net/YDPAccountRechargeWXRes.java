/*
 * Reply to a WeChat top-up request. The Response bean holds the parameters WeChat Pay needs to
 * open the payment. Every value is a string taken from the reply and read back through getters.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 微信支付参数, handed to WxPayUtils.genPayReq
 */
public class YDPAccountRechargeWXRes extends YDPPubResponse<YDPBaseResponse<YDPAccountRechargeWXRes.Response>> {

    /**
     * Each value is passed on unchanged. The timestamp also stays text, so whatever form the
     * server sends reaches the pay call as it is.
     */
    public static class Response {
        /**
         * 微信appid
         */
        private String appid;
        /**
         * 商户号
         */
        private String partnerid;
        /**
         * 预支付交易会话ID
         */
        private String prepayid;
        /**
         * 随机字符串
         */
        private String noncestr;
        /**
         * 时间戳
         */
        private String timestamp;
        /**
         * 签名
         */
        private String sing;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        /**
         * prepayid names the payment the server has already prepared; it is sent to WeChat Pay
         * together with the nonce and the timestamp.
         */
        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns the signature the server computed for these parameters; it is handed on as
         * received and never computed here.
         */
        public String getSing() {
            return sing;
        }

        public void setSing(String sing) {
            this.sing = sing;
        }
    }
}
