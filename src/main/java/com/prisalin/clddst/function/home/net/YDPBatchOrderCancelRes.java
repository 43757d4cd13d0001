package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 取消订单响应体
 * </pre>
 */
public class YDPBatchOrderCancelRes extends YDPPubResponse<YDPBaseResponse> {
}
