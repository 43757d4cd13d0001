/*
 * Request payload for the on-duty and off-duty switch, carrying the delivery man id and a work
 * status string. The allowed status values are not defined in this class.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 上下班接口
 */

public class YDPUpdateWorkStatusReq extends YDPBaseRequest<YDPUpdateWorkStatusReq.Request> {
    public static class Request {
        //骑士主键ID
        private String deliveryManId;
        //工作状态
        private String workStatus;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }
    }
}
