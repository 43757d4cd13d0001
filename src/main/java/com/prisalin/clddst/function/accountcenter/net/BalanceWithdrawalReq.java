package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 余额提现请求
 */
public class BalanceWithdrawalReq extends BaseRequest<BalanceWithdrawalReq.Request> {

    /**
     * The same fields as YDPBalanceWithdrawalReq.Request.
     */
    public static class Request extends YDPBalanceWithdrawalReq.Request {
    }
}
