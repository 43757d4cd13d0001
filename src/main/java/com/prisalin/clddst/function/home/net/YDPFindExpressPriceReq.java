/*
 * Holds the route and weight sent in a price query, as the nested Request that YDPBaseRequest
 * carries.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.express.order.findExpressPrice.
 */
public class YDPFindExpressPriceReq extends YDPBaseRequest<YDPFindExpressPriceReq.Request> {

    public static class Request {

        /**
         * Sender and receiver each give a province and a city as strings. No field is checked
         * here, so an unset one is simply left null.
         */
        private String senderProvince;
        private String senderCity;
        private String receiverProvince;
        private String receiverCity;
        /**
         * weight is a string, so the caller chooses its unit and format; for example, a parsed
         * weight of 1.5 must be set as the text "1.5".
         */
        private String weight;

        public String getSenderProvince() {
            return senderProvince;
        }

        public void setSenderProvince(String senderProvince) {
            this.senderProvince = senderProvince;
        }

        public String getSenderCity() {
            return senderCity;
        }

        public void setSenderCity(String senderCity) {
            this.senderCity = senderCity;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
