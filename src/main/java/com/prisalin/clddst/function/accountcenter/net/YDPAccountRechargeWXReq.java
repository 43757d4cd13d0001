package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 账户余额微信充值请求
 */
public class YDPAccountRechargeWXReq extends YDPBaseRequest<YDPAccountRechargeWXReq.Request> {

    /**
     * The same fields as YDPAccountRechargeReq.Request (amount: the trimmed text typed in).
     */
    public static class Request extends YDPAccountRechargeReq.Request {
    }
}
