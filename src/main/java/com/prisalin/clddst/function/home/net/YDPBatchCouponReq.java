/*
 * Request body for a coupon query: the nested Request, passed to YDPBaseRequest as its type
 * argument, holds one String couponUserId that stays null until setCouponUserId runs.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   : 查询优惠券请求体
 * </pre>
 */
public class YDPBatchCouponReq extends YDPBaseRequest<YDPBatchCouponReq.Request> {


    public static class Request {
        private String couponUserId;

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

    }
}
