package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 上下班接口
 */

public class YDPUpdateWorkStatusRes extends YDPPubResponse<YDPBaseResponse> {
}
