package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 添加银行卡的返回参数
 */

public class YDPPayBankRes extends YDPPubResponse<YDPBaseResponse> {
}
