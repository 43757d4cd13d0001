package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 补录快递单响应体
 * </pre>
 */
public class YDPAddExpressOrderRes extends YDPPubResponse<YDPBaseResponse> {
}
