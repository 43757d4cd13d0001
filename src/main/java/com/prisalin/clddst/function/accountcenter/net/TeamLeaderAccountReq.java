package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 团长提现账号查询请求
 */
public class TeamLeaderAccountReq extends BaseRequest<TeamLeaderAccountReq.Request> {

    public static class Request {
        /**
         * 配送站id
         */
        private String deliveryId;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }
    }
}
