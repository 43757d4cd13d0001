package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Sign-in settings: the allowed time window and the area coordinates.
 */
public class SignConfigRes extends PubResponse<BaseResponse<SignConfigRes.Response>> {

    public static class Response {

        private String lowerTime;
        private String upperTime;
        private String coordinates;

        public String getLowerTime() {
            return lowerTime;
        }

        public void setLowerTime(String lowerTime) {
            this.lowerTime = lowerTime;
        }

        public String getUpperTime() {
            return upperTime;
        }

        public void setUpperTime(String upperTime) {
            this.upperTime = upperTime;
        }

        public String getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(String coordinates) {
            this.coordinates = coordinates;
        }
    }
}
