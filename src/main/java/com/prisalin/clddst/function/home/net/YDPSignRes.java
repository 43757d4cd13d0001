/*
 * Binds YDPPubResponse to a YDPBaseResponse carrying the nested Response. Response holds five
 * Strings, deliveryId, deliveryManId, log, lat and comLoacl, through accessors that return exactly
 * what was stored, or null if never set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPSignRes extends YDPPubResponse<YDPBaseResponse<YDPSignRes.Response>> {

    public static class Response {
        private String deliveryId;

        private String deliveryManId;

        /**
         * log and lat are Strings, so a caller needing numbers must parse them, for example with
         * Double.parseDouble, which fails on null or non-numeric text.
         */
        private String log;
        private String lat;

        private String comLoacl;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getComLoacl() {
            return comLoacl;
        }

        public void setComLoacl(String comLoacl) {
            this.comLoacl = comLoacl;
        }

    }
}
