/*
 * Describes a reply on YDPPubResponse with a raw, untyped YDPBaseResponse, plus a nested RowsBean
 * holding one receiver's province, city, county and street address as strings. RowsBean appears in
 * no type argument or field of this class, so nothing here links the rows to the reply.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * Receiver accounts of a batch; a row holds one receiver's address.
 */
public class YDPAccountListRes extends YDPPubResponse<YDPBaseResponse> {

    /**
     * Each address part is a separate string that may be null; a full address exists only once the
     * four are joined.
     */
    public static class RowsBean {

        private String receiverProvince;
        private String receiverCity;
        private String receiverCounty;
        private String receiverAddress;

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

        public String getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(String receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }
    }
}
