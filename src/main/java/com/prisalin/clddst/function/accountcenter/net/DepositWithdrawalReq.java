package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 押金提现请求; the whole deposit is returned, so no amount is sent.
 */
public class DepositWithdrawalReq extends BaseRequest<DepositWithdrawalReq.Request> {

    /**
     * The same fields as YDPDepositWithdrawalReq.Request.
     */
    public static class Request extends YDPDepositWithdrawalReq.Request {
    }
}
