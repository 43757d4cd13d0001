/*
 * Request whose payload class, Request, declares no fields.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

public class BalanceWithdrawalRulesReq extends BaseRequest<BalanceWithdrawalRulesReq.Request>{

    public static class Request{

    }
}
