package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 账户余额微信充值请求
 */
public class AccountRechargeWXReq extends BaseRequest<AccountRechargeWXReq.Request> {

    /**
     * The same fields as YDPAccountRechargeWXReq.Request.
     */
    public static class Request extends YDPAccountRechargeWXReq.Request {
    }
}
