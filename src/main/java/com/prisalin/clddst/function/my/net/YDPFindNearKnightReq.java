/*
 * Carries a position as the body of a nearby-group query. lat and lon are Strings, so the caller
 * formats the coordinates as text, and no range is checked here.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 附近的骑士团接口
 */
public class YDPFindNearKnightReq extends YDPBaseRequest<YDPFindNearKnightReq.Request> {

    public static class Request {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
