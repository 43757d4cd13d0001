package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 到达寄件人处响应体
 * </pre>
 */
public class YDPArriveOrderRes extends YDPPubResponse<YDPBaseResponse> {
}
