/*
 * Carries an order id and a new status, both strings, as a BaseRequest's data. Nothing here checks
 * which status values are valid.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.changeHandle.
 */
public class ChangeHandingReq extends BaseRequest<ChangeHandingReq.Request> {

    /**
     * Both fields stay null until set, and the setters store values unchanged.
     */
    public static class Request {

        private String status;
        private String orderId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
