package com.prisalin.clddst.function.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果, read from the map that PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both values null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 同步返回的支付结果, to be checked against the server's own notice.
     */
    public String getResult() {
        return result;
    }
}
