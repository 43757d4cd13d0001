/*
 * Request body asking for the withdrawal account set for a station's team leader; it sends only
 * the station id.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 团长提现账号查询请求
 */
public class YDPTeamLeaderAccountReq extends YDPBaseRequest<YDPTeamLeaderAccountReq.Request> {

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
