/*
 * Request payload pairing a deliveryManId with a workStatus, both held as strings and null until
 * set. The status is passed through as given; nothing here restricts it to a fixed set of values.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 更新工作状态 request
 */
public class UpdateWorkStatusReq extends BaseRequest<UpdateWorkStatusReq.Request> {

    public static class Request {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        private String workStatus;

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }
    }
}
