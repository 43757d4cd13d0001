package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 微信支付参数
 */
public class AccountRechargeWXRes extends PubResponse<BaseResponse<AccountRechargeWXRes.Response>> {

    /**
     * The same fields as YDPAccountRechargeWXRes.Response, so either reply can be handed to the
     * WeChat pay call.
     */
    public static class Response extends YDPAccountRechargeWXRes.Response {
    }
}
