/*
 * Request payload of three strings, deliveryId, deliveryManId and time, held together for one
 * call. Each is an independent nullable field with a plain getter and setter; nothing here checks
 * that they agree or that time has any particular format.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 当天工作总结数据 request
 */
public class JobSummaryCountReq extends BaseRequest<JobSummaryCountReq.Request> {

    public static class Request {
        private  String deliveryId;
        private String deliveryManId;
        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
