/*
 * Typed reply whose BaseResponse payload is SignRes.Response, a holder of five String fields:
 * deliveryId, deliveryManId, log, lat and comLoacl. Each field has a plain getter and setter, and
 * none is parsed, checked or converted here.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class SignRes extends PubResponse<BaseResponse<SignRes.Response>> {

    public static class Response{
        private String deliveryId;
        private String deliveryManId;
        private String log;
        /**
         * log and lat are Strings rather than numeric types, so any numeric handling of them has
         * to happen wherever they are consumed.
         */
        private String lat;

        public String getComLoacl() {
            return comLoacl;
        }

        public void setComLoacl(String comLoacl) {
            this.comLoacl = comLoacl;
        }

        /**
         * comLoacl is declared after its accessors. That is legal in Java and has no effect on
         * behaviour.
         */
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
    }

}
