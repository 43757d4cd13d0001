package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * @description <p>查询订单剩余时间
 */

public class YDPFindOrderLeftRes extends YDPPubResponse<YDPBaseResponse> {
}
