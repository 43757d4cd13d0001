package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 解绑卡的返回参数
 */

public class YDPCancelAccountRes extends YDPPubResponse<YDPBaseResponse> {
}
