/*
 * Request payload for the work-date query named in its Javadoc, carrying a delivery man id and a
 * time string through plain accessors.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 查询骑士上班日期接口
 */

public class YDPGetMonthWorkReq extends YDPBaseRequest<YDPGetMonthWorkReq.Request> {
    public static class Request{

        private String deliveryManId;
        private String time;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
