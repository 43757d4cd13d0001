/*
 * Models the nearby-group reply, whose payload is a List of DataBean directly rather than an
 * object wrapping a list, so there is no page count. Each DataBean is one group with an id, a
 * name, docUrl text, an order total and a distance, all reached through plain getters and setters.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 附近的骑士团接口
 */
public class YDPFindNearKnightRes extends YDPPubResponse<YDPBaseResponse<List<YDPFindNearKnightRes.DataBean>>> {

    public static class DataBean {
        private String id;
        private String name;
        private String docUrl;
        private String totalOrder;
        /**
         * The only numeric field; totalOrder beside it is text, so sorting by distance needs no
         * parse, but summing order totals does.
         */
        private double distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public String getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(String totalOrder) {
            this.totalOrder = totalOrder;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
