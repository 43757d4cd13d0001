/*
 * FindCooperationRequest is the data part of the request. It holds the courier's deliveryId, a
 * branchCode and the current latitude and longitude, all as strings. FindCooperationRes is the
 * matching reply: a list of FindCooperationResponse entries wrapped in BaseResponse and
 * PubResponse.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.scanningOrder.findCooperation.
 */
public class FindCooperationReq extends BaseRequest<FindCooperationReq.FindCooperationRequest> {

    public static class FindCooperationRequest {

        private String deliveryId;
        private String branchCode;
        /**
         * The position is sent as text; if the caller sets nothing, both values stay null.
         */
        private String latitude;
        private String longitude;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
